/*
 * Stand-in for the Caramel ads SDK's listener (com.caramelads.sdk.a_2), which can't be had here.
 * Only the callbacks that AdScheduler implements: a() failed, b() ready, c() and d() loaded or
 * closed for the next showing, e() closed, f() clicked, g() opened.
 */
package com.caramelads.sdk;

public interface a_2 {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}
