// Stand-in for the host's core interface IEntIdentityCore (a core the host registers).
package com.yymobile.core.noble;

public interface IEntIdentityCore {
}
