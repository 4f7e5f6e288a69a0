/*
 * Reads an identifier under the source name "umtt3" by calling the static getUmtt3(Context)
 * method, reflectively, on a class looked up by name. It returns null when that class or method is
 * missing or the call throws.
 */
package com.dalreto;

import android.content.Context;

public final class Umtt3IdSource extends IdProvider {

    private static final String sourceName = "umtt3";

    private Context context;

    public Umtt3IdSource(Context context) {
        super(sourceName);
        this.context = context;
    }

    @Override
    public final String readId() {
        try {
            Class providerClass = Class.forName("com.O00000Oo.O00000Oo.O00000o0.O000000o.O00000o0");
            String umtt3 = null;
            if (providerClass != null) {
                // The Class object serves as the receiver, so only a static method succeeds; any
                // other failure, including a non-String result, ends in null.
                umtt3 = (String) providerClass.getMethod("getUmtt3", Context.class).invoke(providerClass, this.context);
            }
            return umtt3;
        } catch (ClassNotFoundException e) {
            // ignore
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }
}
