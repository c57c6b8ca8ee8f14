// Stand-in for the host's core interface IPayCore (a core the host registers).
package com.yymobile.core.pay;

public interface IPayCore {
}
