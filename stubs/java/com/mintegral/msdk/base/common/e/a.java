// Stand-in for a Mintegral background task: a() runs it, b() cancels it.
package com.mintegral.msdk.base.common.e;

public abstract class a {
    public abstract void a();

    public abstract void b();
}
