/*
 * Shows one invite poster: newInstance puts the poster URL, the QR picture URL and the invite code
 * in the arguments, and onCreateView loads both pictures through one ImageLoader and writes the
 * code under a fixed label.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.fragment.BaseFragment;

/**
 * One invite poster of MyInviteCodeActivity: the poster picture with the user's QR code and invite
 * code over its foot.
 */
public class MyInviteCodePicFragment extends BaseFragment {

    /**
     * All three values are stored as strings under the keys pic, qr and ivCode, which onCreateView
     * reads back.
     */
    public static MyInviteCodePicFragment newInstance(String picUrl, String qrUrl, String ivCode) {
        MyInviteCodePicFragment fragment = new MyInviteCodePicFragment();
        Bundle args = new Bundle();
        args.putString("pic", picUrl);
        args.putString("qr", qrUrl);
        args.putString("ivCode", ivCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_invite_code_pic, container, false);
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.load(view.findViewById(R.id.pic), getArguments().getString("pic"));
        // pic goes to R.id.pic and qr to R.id.codePic; the code text is then prefixed with the
        // label 邀请码：.
        imageLoader.load(view.findViewById(R.id.codePic), getArguments().getString("qr"));
        ((TextView) view.findViewById(R.id.code)).setText("邀请码：" + getArguments().getString("ivCode"));
        return view;
    }
}
