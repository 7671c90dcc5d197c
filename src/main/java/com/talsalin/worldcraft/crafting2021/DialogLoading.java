package com.talsalin.worldcraft.crafting2021;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

// The loading dialog shown while an ad is about to open: no title, only the platform's spinner.
public class DialogLoading extends Dialog {

    public DialogLoading(Context context){
        super(context);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

}
