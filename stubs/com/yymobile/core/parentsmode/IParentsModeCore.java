// Stand-in for the host's core interface IParentsModeCore (a core the host registers).
package com.yymobile.core.parentsmode;

public interface IParentsModeCore {
}
