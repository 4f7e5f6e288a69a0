/*
 * Reads an identifier under the source name "umtt0" by calling the static getUmtt0(Context)
 * method, reflectively, on a class looked up by name. It returns null when that class or method is
 * missing or the call throws.
 */
package com.dalreto;

import android.content.Context;

public final class Umtt0IdSource extends IdProvider {

    private static final String sourceName = "umtt0";

    private Context context;

    public Umtt0IdSource(Context context) {
        super(sourceName);
        this.context = context;
    }

    @Override
    public final String readId() {
        try {
            Class providerClass = Class.forName("com.O00000Oo.O00000Oo.O00000o0.O000000o.O00000o0");
            String umtt0 = null;
            if (providerClass != null) {
                // The Class object serves as the receiver, so only a static method succeeds; any
                // other failure, including a non-String result, ends in null.
                umtt0 = (String) providerClass.getMethod("getUmtt0", Context.class).invoke(providerClass, this.context);
            }
            return umtt0;
        } catch (ClassNotFoundException e) {
            // ignore
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }
}
