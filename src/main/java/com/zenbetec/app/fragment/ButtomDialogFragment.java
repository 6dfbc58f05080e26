/*
 * A dialog fragment with three tappable views. Two of them open SendSaidActivity with a typesend
 * extra of "name" or "noname", and the third only closes the dialog. BlurDialogFragmentHelper is
 * driven from onCreate, onActivityCreated, onStart and onDismiss, so each of these overrides has
 * to keep calling it.
 */
package com.zenbetec.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.SendSaidActivity;
import com.zenbetec.app.view.etsyblur.BlurDialogFragmentHelper;
import com.zenbetec.app.view.slide.IntentUtils;

/**
 * The main screen's "+" dialog: post a said with one's name or anonymously.
 */
public class ButtomDialogFragment extends DialogFragment implements View.OnClickListener {
	private BlurDialogFragmentHelper mHelper;

	/**
	 * Stored in the arguments Bundle, which the framework restores when it recreates the fragment.
	 */
	public static ButtomDialogFragment newInstance(String type) {
		ButtomDialogFragment fragment = new ButtomDialogFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate because onActivityCreated, onStart and onDismiss all call into it
		// afterwards.
		mHelper = new BlurDialogFragmentHelper(this);
		mHelper.onCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.buttomdialog, container, false);
		v.findViewById(R.id.repostlayout).setOnClickListener(this);
		v.findViewById(R.id.nonamelayout).setOnClickListener(this);
		v.findViewById(R.id.btn_out).setOnClickListener(this);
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
		// The helper is told before super.onDismiss runs.
		mHelper.onDismiss();
		super.onDismiss(dialog);
	}

	@Override
	public void onClick(View view) {
		// Every tap dismisses first, so the close button needs nothing more.
		dismiss();
		if (view.getId() == R.id.btn_out) {
			return;
		}
		Intent intent = new Intent(getActivity(), SendSaidActivity.class);
		// Any id other than nonamelayout, which here means repostlayout, sends "name".
		intent.putExtra("typesend", view.getId() == R.id.nonamelayout ? "noname" : "name");
		IntentUtils.startPreviewActivity(getActivity(), intent);
	}
}
