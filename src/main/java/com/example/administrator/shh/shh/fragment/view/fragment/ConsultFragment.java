package com.example.administrator.shh.shh.fragment.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnChatmsgListener;
import cn.xiaoneng.xpush.XPush;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseFragment;
import com.example.administrator.shh.common.util.SettingTextColorUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.util.List;
import java.util.Map;

public class ConsultFragment extends BaseFragment {
    private RelativeLayout dianhau,zixun;
    private TextView number,context;
    private LinearLayout view_state;
    @Override
    protected void initData() {

        XPush.setNotificationClickToActivity(getActivity(), ChatActivity.class);
        SettingTextColorUtil.text6_0(view_state,getContext());
        zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(), permissions);
                ChatParamsBody chatparams = new ChatParamsBody();
                chatparams.startPageTitle = "";
                chatparams.startPageUrl = "";
                if (UserInfoUtil.getInstance().getUser(getContext())!=null){
                    chatparams.headurl= UserInfoUtil.getInstance().getUser(getContext()).getLogofilepathname();
                }

                Ntalker.getBaseInstance().startChat(getContext(), "YOUR_SETTING_ID", "正式代码", chatparams);

            }
        });
        dianhau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("\n\t\t\t\t\t\t\t\t400-000-0000\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n"
                );
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        Ntalker.getExtendInstance().message().setOnChatmsgListener(new OnChatmsgListener() {
            @Override
            public void onChatMsg(boolean b, String s, String s1, final String s2, long l, boolean b1, final int i, final String s3) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (i == 0) {
                            number.setVisibility(View.GONE);
                            number.setText("" + i);
                        } else {
                            number.setVisibility(View.VISIBLE);
                            number.setText("" + i);
                        }
                        context.setText(s2);

                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        List<Map<String, Object>> list =  Ntalker.getExtendInstance().conversation().getList();
        if (null!=list && list.size()>0){
            int num=0;
            for (int i=0;i<list.size();i++){
                num+=Integer.parseInt(list.get(i).get("messagecount").toString());
                if (list.get(i).get("textmsg")!=null && !TextUtils.isEmpty(list.get(i).get("textmsg").toString())){
                    context.setText(list.get(i).get("textmsg").toString());
                }else {
                    context.setText("");
                }

            }
            if (num>0){
                number.setText(""+num);
                number.setVisibility(View.VISIBLE);
            }else {
                number.setText("0");
                number.setVisibility(View.GONE);
            }


        }else {
            number.setText("0");
            number.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            List<Map<String, Object>> list =  Ntalker.getExtendInstance().conversation().getList();
            if (null!=list && list.size()>0){
                int num=0;
                for (int i=0;i<list.size();i++){
                    num+=Integer.parseInt(list.get(i).get("messagecount").toString());
                    if (list.get(i).get("textmsg")!=null && !TextUtils.isEmpty(list.get(i).get("textmsg").toString())){
                        context.setText(list.get(i).get("textmsg").toString());
                    }else {
                        context.setText("");
                    }


                }
                if (num>0){
                    number.setText(""+num);
                    number.setVisibility(View.VISIBLE);
                }else {
                    number.setText("0");
                    number.setVisibility(View.GONE);
                }


            }else {
                number.setText("0");
                number.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        zixun=view.findViewById(R.id.zaixian);
        dianhau=view.findViewById(R.id.dianhau);
        number=view.findViewById(R.id.number);
        context=view.findViewById(R.id.context);
        view_state=view.findViewById(R.id.view_state);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult;
    }
}
