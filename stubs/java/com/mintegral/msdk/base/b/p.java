// Stand-in for the Mintegral install-record table, kept in the store it is given.
package com.mintegral.msdk.base.b;

import com.mintegral.msdk.base.entity.k;

public class p {
    private final i store;

    private p(i store) {
        this.store = store;
    }

    public static p a(i store) {
        return new p(store);
    }

    /** The record for packageName, or null. */
    public k a(String packageName) {
        return store.records.get(packageName);
    }

    public void a(k record) {
        store.records.put(record.d(), record);
    }
}
