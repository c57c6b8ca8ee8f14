// Stand-in for the live SDK's module type: a module of a live-room component.
package com.duowan.mobile.entlive.domain;

public interface IEntModule {
}
