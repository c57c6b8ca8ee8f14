// Stand-in for the host's core interface IPlugHiidoCore (a core the host registers).
package com.yymobile.core.plugincenter.config;

public interface IPlugHiidoCore {
}
