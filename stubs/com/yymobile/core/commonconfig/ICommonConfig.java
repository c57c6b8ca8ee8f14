// Stand-in for the host's core interface ICommonConfig (a core the host registers).
package com.yymobile.core.commonconfig;

public interface ICommonConfig {
}
