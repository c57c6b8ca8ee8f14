// Stand-in for the host's store library: an action dispatched to the store.
package com.yy.mobile.model;

public interface Action {
}
