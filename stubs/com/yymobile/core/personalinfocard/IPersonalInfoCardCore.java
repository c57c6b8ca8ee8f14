// Stand-in for the host's core interface IPersonalInfoCardCore (a core the host registers).
package com.yymobile.core.personalinfocard;

public interface IPersonalInfoCardCore {
}
