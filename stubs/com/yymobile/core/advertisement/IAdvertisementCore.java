// Stand-in for the host's core interface IAdvertisementCore (a core the host registers).
package com.yymobile.core.advertisement;

public interface IAdvertisementCore {
}
