/*
 * Shows and edits the stored user's profile. initData fills the fields from UserInfoUtil's stored
 * UserBean and wires the clicks. A picked image is copied to a cache file and sent through
 * PersonalPresenter.mbMem_logofile, whose reply comes back to setHead. Save sends the display
 * texts to mbMem_update, whose success comes back to updateSuccess, and both callbacks write the
 * change into the stored user. Logout asks for confirmation, then mbMem_exit calls exit, which
 * clears the stored user. onStop cancels the pending profile and avatar requests.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.dialog.GenderDialog;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.mine.presenter.PersonalPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * 个人信息: avatar (picked from the gallery and uploaded at once), nickname, gender and birthday
 * (saved together), the phone (read-only) and logout. Opened only with a stored user.
 */
public class PersonalActivity extends BaseActivity {
    private ImageView head_image;
    private EditText nickname;
    private TextView gender, birthday;
    /**
     * Attached in initView and detached in onDestroy; its callbacks reach this activity only in
     * between.
     */
    private PersonalPresenter personalPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        head_image = (ImageView) findViewById(R.id.head_image);
        nickname = (EditText) findViewById(R.id.nickname);
        gender = (TextView) findViewById(R.id.gender);
        birthday = (TextView) findViewById(R.id.birthday);
        personalPresenter = new PersonalPresenter();
        // The presenter must be attached before initData wires the buttons that use it.
        personalPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        setTitle("个人信息");
        setText6_0();
        // Assumes a stored user; a null here would fail on the next line.
        UserBean user = UserInfoUtil.getInstance().getUser(this);
        showHead(user.getLogofilepathname());
        nickname.setText(user.getNickname());
        // The stored gender is the server's value: "1" male, "0" female.
        gender.setText("1".equals(user.getGender()) ? "男" : "0".equals(user.getGender()) ? "女" : "未设置");
        birthday.setText(TextUtils.isEmpty(user.getBirthday()) ? "未设置" : user.getBirthday());
        ((TextView) findViewById(R.id.phone)).setText(ConstantUtil.mobPhone(this));
        findViewById(R.id.head_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult checks before handling the picked
                // image.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
            }
        });
        findViewById(R.id.gender_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the gender TextView itself; the save button later reads its
                // text.
                new GenderDialog(PersonalActivity.this, gender).show();
            }
        });
        findViewById(R.id.birthday_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the stored birthday.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(PersonalActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar date = Calendar.getInstance();
                        // DatePicker's month is zero-based like Calendar's, so it passes straight
                        // into set().
                        date.set(year, month, day);
                        // The same format login stores the birthday in.
                        birthday.setText(DateUtil.couponsDate(date.getTimeInMillis()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty nickname is refused; text made of spaces is sent.
                if (nickname.getText().length() == 0) {
                    HintUtil.usernamenull(PersonalActivity.this);
                } else {
                    // The values are sent as shown, so the "未设置" texts reach the presenter and are
                    // dropped there.
                    personalPresenter.mbMem_update(PersonalActivity.this, nickname.getText().toString(),
                            gender.getText().toString(), birthday.getText().toString());
                }
            }
        });
        findViewById(R.id.login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout request is sent only after the user confirms.
                new AlertDialog.Builder(PersonalActivity.this).setMessage(HintUtil.leave())
                        .setPositiveButton(HintUtil.confirm(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                personalPresenter.mbMem_exit(PersonalActivity.this);
                            }
                        }).setNegativeButton(HintUtil.cancel(), null).show();
            }
        });
    }

    // An empty path shows the default head.
    private void showHead(String path) {
        if (TextUtils.isEmpty(path)) {
            GlideUtil.glideLoader(this, R.drawable.morenhead, head_image);
        } else {
            GlideUtil.glideLoader(this, path, head_image);
        }
    }

    // The picked image is copied to a file and uploaded.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or a result without a URI is ignored.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each pick overwrites the same cache file.
        File file = new File(getCacheDir(), "logofile.jpg");
        try {
            // Try-with-resources closes both streams before the upload starts, so the file is
            // complete when it is read.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read blocks until it has at least one byte or returns -1 at the end, so the loop
                // stops only at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // An IOException while copying skips the upload; the old avatar stays.
            personalPresenter.mbMem_logofile(this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Avatar stored: same image host as the login reply uses.
    public void setHead(String logofilename) {
        // The stored user is read again, changed and written back, so its other fields are kept.
        UserBean user = UserInfoUtil.getInstance().getUser(this);
        user.setLogofilepathname("http://image.mall.example/" + logofilename);
        UserInfoUtil.getInstance().setUser(user, this);
        showHead(user.getLogofilepathname());
        HintUtil.updateSuccess(this);
    }

    // Profile saved: keep the stored user in step (gender as "1"/"0") and close.
    public void updateSuccess() {
        UserBean user = UserInfoUtil.getInstance().getUser(this);
        user.setNickname(nickname.getText().toString());
        // Any text other than "男" or "女" leaves the stored gender unchanged.
        if ("男".equals(gender.getText().toString())) {
            user.setGender("1");
        } else if ("女".equals(gender.getText().toString())) {
            user.setGender("0");
        }
        if (!"未设置".equals(birthday.getText().toString())) {
            user.setBirthday(birthday.getText().toString());
        }
        UserInfoUtil.getInstance().setUser(user, this);
        HintUtil.updateSuccess(this);
        finish();
    }

    public void exit() {
        // Clears the stored user and logs out of the Ntalker chat SDK before the screen closes.
        UserInfoUtil.getInstance().setUser(null, this);
        Ntalker.getBaseInstance().logout();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cancelAll drops pending requests with these tags, so their replies never reach a stopped
        // screen.
        MutualApplication.getRequestQueue().cancelAll("mbMem_update");
        MutualApplication.getRequestQueue().cancelAll("updateHeadPath");
        // The logout is not cancelled: only its reply clears the stored user.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the presenter's callbacks no longer reach this activity.
        personalPresenter.detachView();
    }
}
