/*
 * Untitled, non-cancelable message dialog whose content comes from simple_msg_dialog_layout; only
 * the close image dismisses it. After dismissing, the close click calls the optional
 * onDialogCloseListener, so callers register through setListener to react.
 */
package com.solvilio.kupu.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.util.V;

public class SimpleMsgDialog extends DialogFragment
{
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        setCancelable( false );
        dialog.setCanceledOnTouchOutside( false );
        // With no attach flag, the layout is attached to container when container is non-null and
        // the container is returned; with a null container the inflated layout itself is returned.
        View view = inflater.inflate( R.layout.simple_msg_dialog_layout, container );
        initView( view );
        return view;
    }

    private void initView( View view )
    {
        ImageView close = V.f( view, R.id.close );
        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                dismiss();
                if ( listener != null )
                {
                    listener.close();
                }
            }
        } );
    }

    /**
     * A plain field not kept in the arguments, so after the system recreates the fragment it is
     * null until setListener is called again.
     */
    private onDialogCloseListener listener;

    public void setListener( onDialogCloseListener listener )
    {
        this.listener = listener;
    }

    public interface onDialogCloseListener
    {
        /**
         * 关闭Dialog的回调
         */
        void close();
    }
}
