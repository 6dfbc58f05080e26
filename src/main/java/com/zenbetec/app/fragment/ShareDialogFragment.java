/*
 * Shows a dialog over a blurred background with two grids of share options built from the "type"
 * and "page" arguments, and reports the tapped cell to a registered listener. newInstance stores
 * both arguments, onCreate reads them and builds the icon and label arrays, and onCreateView fills
 * the grids from those arrays according to type. Each lifecycle callback is passed on to the blur
 * helper. A grid tap dismisses the dialog before calling the listener with the cell index, the
 * grid it came from and the type string.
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
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.view.MygridView;
import com.zenbetec.app.view.etsyblur.BlurDialogFragmentHelper;
import com.zenbetec.app.view.slide.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {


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
     * The arguments go in a Bundle rather than constructor parameters, so they are restored when
     * the system recreates the fragment.
     */
    public static ShareDialogFragment newInstance(String type,int page) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("page",page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, type becomes null and page becomes 0; page 2 is the only value that
        // changes a label.
        type = (getArguments() != null)?getArguments().getString("type"):null;
        page = (getArguments() != null)?getArguments().getInt("page"):0;
        // The helper is created before any other lifecycle step and then called from onCreate,
        // onActivityCreated, onStart and onDismiss, so it follows this fragment's lifecycle.
        mHelper = new BlurDialogFragmentHelper(this);
        // imgs/names and platformImgs/platformNames are parallel arrays: an icon and its label share an index.
        imgs = new int[]{R.mipmap.shared_delete,R.mipmap.favorites,
                R.mipmap.report,R.mipmap.wechat};
        // getActivity() is already attached in onCreate, so these lookups resolve the labels from
        // the app's string resources.
        names = new String[]{getActivity().getResources().getString(R.string.delet),getActivity().getResources().getString(R.string.save),getActivity().getResources().getString(R.string.post),
                getActivity().getResources().getString(R.string.nosave)};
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
        // Grid 1 passes 0 as the second argument and grid 2 passes 1, so the listener can tell the
        // two grids apart even though positions repeat between them.
        share_grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a listener a tap does nothing, and the dialog stays open.
                if (onclickSharemenuListener != null) {
                    // The dialog is dismissed and the helper told before the callback runs;
                    // dismissal also reaches the onDismiss override below, so the helper gets
                    // onDismiss twice after a tap.
                    DisMiss();
                   mHelper.onDismiss();
                    // i is the position in shareEntities, which has one item for every type
                    // handled below, so i is 0.
                    onclickSharemenuListener.share(i, 0,type);
                }
            }
        });
        share_grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onclickSharemenuListener != null) {
                    DisMiss();
                    mHelper.onDismiss();
                    // i indexes platformEntities in platformNames order: 0 moments, 1 weibo, 2
                    // mqq, 3 wechat.
                    onclickSharemenuListener.share(i,1,type);
                }
            }
        });
        // "1" and "3" fill both grids, while "2" and "4" build only the first and leave
        // platformEntities unset. "1" and "2" use icon imgs[0]; "3" and "4" use imgs[1].
        if(type.equals("1")){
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
            // page 2 changes only the label, to names[3], and the icon stays imgs[0]; for example
            // type "1" with page 0 shows imgs[0] with names[0].
            if (page == 2){
                shareEntity.setName(names[3]);
            }else{
                shareEntity.setName(names[0]);
            }
            shareEntity.setImgid(imgs[0]);
            shareEntities.add(shareEntity);
        }else if(type.equals("2")){
            shareEntities = new ArrayList<>();
            ShareEntity shareEntity = new ShareEntity();
            if (page == 2){
                shareEntity.setName(names[3]);
            }else{
                shareEntity.setName(names[0]);
            }
            shareEntity.setImgid(imgs[0]);
            shareEntities.add(shareEntity);
            HttpLog.Log("nosahre------------------------");
        }else if(type.equals("3")){
            shareEntities = new ArrayList<>();
            platformEntities = new ArrayList<>();
            for(int i = 0; i<4;i++){
            ShareEntity platformEntity = new ShareEntity();
            platformEntity.setName(platformNames[i]);
            platformEntity.setImgid(platformImgs[i]);
                platformEntities.add(platformEntity);
            }
            ShareEntity shareEntity = new ShareEntity();
            // Here the label falls back to names[1] rather than names[0], matching the imgs[1]
            // icon used for types "3" and "4".
            if (page == 2){
                shareEntity.setName(names[3]);
            }else{
                shareEntity.setName(names[1]);
            }
            shareEntity.setImgid(imgs[1]);
            shareEntities.add(shareEntity);
            HttpLog.Log("nosahre------------------------");
        }else if(type.equals("4")){
            shareEntities = new ArrayList<>();
            ShareEntity shareEntity = new ShareEntity();
            if (page == 2){
                shareEntity.setName(names[3]);
            }else{
                shareEntity.setName(names[1]);
            }
            shareEntity.setImgid(imgs[1]);
            shareEntities.add(shareEntity);
            HttpLog.Log("nosahre------------------------");
        }
        // The adapters are created after the branches, so each grid shows whatever list its field
        // holds at this point.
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
        // Every dismissal path, including back press or an outside touch, reaches this method, so
        // the helper is told even when no cell was tapped.
        mHelper.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // Both cases close the dialog and open SendSaidActivity, differing only in the "typesend"
        // extra, "name" or "noname"; this runs only for views that register this fragment as their
        // click listener.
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

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnclickSharemenuListener(OnclickSharemenuListener l) {
        onclickSharemenuListener = l;
    }

    private OnclickSharemenuListener onclickSharemenuListener;

    public interface OnclickSharemenuListener {
        /**
         * position is the tapped cell index, type is 0 for the first grid and 1 for the second,
         * and dis carries the fragment's type argument unchanged.
         */
        void share( int position ,int type,String dis);
    }

    /**
     * Called from both grid listeners before the helper is notified.
     */
    private void DisMiss() {
        this.dismiss();
    }
}
