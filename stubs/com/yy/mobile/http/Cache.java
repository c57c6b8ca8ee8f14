// Stand-in for the host's HTTP library: its response cache (nothing is cached here).
package com.yy.mobile.http;

public class Cache {
}
