/*
 * Shows the same blurred share dialog as ShareDialogFragment but with fixed content: the first
 * grid holds one save item and the second the four platform items. newInstance passes an empty
 * Bundle, and onCreateView builds both lists the same way each time. A tap dismisses the dialog,
 * tells the blur helper and calls the listener with the cell position and grid number. The
 * listener's share may throw IOException, which is caught and printed, so the dialog is already
 * gone when that happens.
 */
package com.zenbetec.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.SendSaidActivity;
import com.zenbetec.app.adapter.ShareAdapter;
import com.zenbetec.app.entity.ShareEntity;
import com.zenbetec.app.view.MygridView;
import com.zenbetec.app.view.etsyblur.BlurDialogFragmentHelper;
import com.zenbetec.app.view.slide.IntentUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragmentCode extends DialogFragment implements View.OnClickListener {


    private BlurDialogFragmentHelper mHelper;
    private MygridView share_grid1;
    private MygridView share_grid2;
    private ShareAdapter shareAdapter;
    private ShareAdapter platformAdapter;
    private List<ShareEntity> shareEntities;
    private List<ShareEntity> platformEntities;
    private String type;
    private int[] imgs;
    private String[] names;
    private int[] platformImgs;
    private String[] platformNames;
    private int page;

    /**
     * No arguments are stored, so type and page keep their field defaults, null and 0.
     */
    public static ShareDialogFragmentCode newInstance() {
        ShareDialogFragmentCode fragment = new ShareDialogFragmentCode();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new BlurDialogFragmentHelper(this);
        // imgs and names hold a single entry each, so only index 0 is valid.
        imgs = new int[]{R.mipmap.save};
        names = new String[]{getActivity().getResources().getString(R.string.savepic)};
        platformImgs = new int[]{R.mipmap.moments,R.mipmap.weibo,
                R.mipmap.qq,R.mipmap.wechat};
        platformNames = new String[]{getActivity().getResources().getString(R.string.moments),getActivity().getResources().getString(R.string.weibo),getActivity().getResources().getString(R.string.mqq),
                getActivity().getResources().getString(R.string.wechat)};
        mHelper.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_share, container, false);
        share_grid1 = (MygridView) v.findViewById(R.id.share_grid1);
        share_grid2 = (MygridView) v.findViewById(R.id.share_grid2);
        share_grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a listener the tap does nothing and the dialog stays open.
                if (onclickSharemenuListener != null) {
                    DisMiss();
                    mHelper.onDismiss();
                    // The exception is caught here because onItemClick cannot declare it; the
                    // dialog has already been dismissed, and nothing is retried.
                    try {
                        onclickSharemenuListener.share(i, 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        share_grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onclickSharemenuListener != null) {
                    DisMiss();
                    mHelper.onDismiss();
                    try {
                        // i indexes platformEntities in platformNames order: 0 moments, 1 weibo, 2
                        // mqq, 3 wechat.
                        onclickSharemenuListener.share(i,1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
            // Both lists are rebuilt on each view creation, so a recreated view never shows items
            // left from an earlier pass.
            shareEntities = new ArrayList<>();
            platformEntities = new ArrayList<>();
            // The bound of 4 must match the length of platformNames and platformImgs.
            for(int i = 0; i<4;i++){
                ShareEntity platformEntity = new ShareEntity();
                platformEntity.setName(platformNames[i]);
                platformEntity.setImgid(platformImgs[i]);
                platformEntities.add(platformEntity);
            }
            ShareEntity shareEntity = new ShareEntity();
            // page is never assigned and stays 0, so the else branch runs and the item gets
            // names[0], the savepic label, with icon imgs[0].
            if (page == 2){
                shareEntity.setName(names[3]);
            }else{
                shareEntity.setName(names[0]);
            }
            shareEntity.setImgid(imgs[0]);
            shareEntities.add(shareEntity);

        shareAdapter = new ShareAdapter(getActivity(),shareEntities);
        share_grid1.setAdapter(shareAdapter);
        platformAdapter = new ShareAdapter(getActivity(),platformEntities);
        share_grid2.setAdapter(platformAdapter);
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHelper.onActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal path reaches this method, so the helper is told even without a tap, and
        // twice after one.
        mHelper.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // Both cases close the dialog and open SendSaidActivity with a "typesend" extra of "name"
        // or "noname".
        switch (view.getId()){
            case R.id.repostlayout:
                mHelper.onDismiss();
                dismiss();
                Intent intent = new Intent(getActivity(), SendSaidActivity.class);
                intent.putExtra("typesend","name");
                IntentUtils.startPreviewActivity(getActivity(), intent);
                break;
            case R.id.nonamelayout:
                mHelper.onDismiss();
                dismiss();
                Intent nonameIntent = new Intent(getActivity(), SendSaidActivity.class);
                nonameIntent.putExtra("typesend","noname");
                IntentUtils.startPreviewActivity(getActivity(), nonameIntent);
                break;
        }
    }

    public void setOnclickSharemenuListener(OnclickSharemenuListener l) {
        onclickSharemenuListener = l;
    }

    private OnclickSharemenuListener onclickSharemenuListener;

    public interface OnclickSharemenuListener {
        /**
         * position is the cell index and type is 0 for grid 1 and 1 for grid 2; an IOException
         * thrown here is caught by the grid listeners.
         */
        void share( int position ,int type) throws IOException;
    }

    private void DisMiss() {
        this.dismiss();
    }
}
