/*
 * Shows a small share chooser and reports the picked option, together with the path from the
 * "file" argument, to the host Activity, which must implement ShareDialogInterface because
 * onAttach casts to it. The image icon is hidden, so as the code stands only the PDF option, code
 * 1, can be reported.
 */
package com.norlemex.iswm.officialapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norlemex.iswm.officialapp.R;

public class ShareDialog extends DialogFragment {

    ShareDialogInterface shareDialogInterface;
    Context mContext;


    public interface ShareDialogInterface {
        /**
         * option is 1 for the PDF icon and 2 for the image icon; filePath is the "file" argument
         * as given, possibly null.
         */
        void onShareItemOptionSelected(int option, String filePath);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        shareDialogInterface = (ShareDialogInterface) mContext;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_share_dialog, null);
        // getArguments must be non-null here or this throws; a missing "file" key yields null,
        // which is passed on unchanged.
        String filePath = getArguments().getString("file");


        ImageView ivPdf = (ImageView) view.findViewById(R.id.iv_pdf);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);

        // While this stays GONE the image listener below cannot fire.
        ivImage.setVisibility(View.GONE);

        ivPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then hands the host option 1 and the path.
                dismiss();
                if (shareDialogInterface != null) {
                    shareDialogInterface.onShareItemOptionSelected(1, filePath);
                }
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (shareDialogInterface != null) {
                    shareDialogInterface.onShareItemOptionSelected(2, filePath);
                }
            }
        });
        return view;
    }
}
