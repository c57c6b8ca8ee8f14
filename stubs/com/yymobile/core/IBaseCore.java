// Stand-in for the host's core type.
package com.yymobile.core;

public interface IBaseCore {
}
