/*
 * Shorthand for findViewById on an activity or a view, returning the view typed as the caller's
 * variable.
 */
package com.solvilio.kupu.util;

import android.app.Activity;
import android.view.View;

public class V
{
    public static <T extends View> T f( Activity context, int id )
    {
        return context.findViewById( id );
    }

    public static <T extends View> T f( View view, int id )
    {
        return view.findViewById( id );
    }
}
