/*
 * Backs the demand form. It loads provinces and then cities or areas under a chosen parent code,
 * fetches the member's default address, and submits the demand. The two area loads share the areas
 * helper, which returns the parsed array or null after reporting the problem, so setList is called
 * only with an array. The submit checks the phone on the device first and closes MerDemandActivity
 * when Status.status accepts the reply.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mer.model.MerDemandModel;
import com.example.administrator.shh.shh.mer.view.activity.MerDemandActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Demand (prescription) registration. Reply keys read (guess): bCAreaList, bMemAddress.
 */
public class MerDemandPresenter extends BasePresenter<MerDemandModel, MerDemandActivity> {
    @Override
    public MerDemandModel loadModel() {
        return new MerDemandModel();
    }

    /**
     * Needs the consignee's phone; the area code comes padded from the screen, so a province alone
     * is sent, and the backend refuses "000000". On success the screen closes.
     */
    public void mbMerDemand_add(String merid, final Context context, String combid, String combname, String mertitle,
                                String memprice, String merqty, String demanddescr, String areacode, String areaname1,
                                String areaname2, String areaname3, String address, String mobphone0, String memname0,
                                String memname, String mobphone) {
        // Only mobphone is checked here. mobphone0 and memname0 are forwarded as they are, and an
        // empty mobphone returns before any request, with the phone hint.
        if (TextUtils.isEmpty(mobphone)) {
            HintUtil.phonenull(context);
            return;
        }
        // The model receives context right after merid, and the remaining fields in the method's
        // own order, from combid through mobphone.
        getiModel().mbMerDemand_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        HintUtil.commit(context);
                        getIView().finish();
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), merid, context, combid, combname, mertitle, memprice, merqty, demanddescr, areacode,
                areaname1, areaname2, areaname3, address, mobphone0, memname0, memname, mobphone);
    }

    /** Provinces. */
    public void mbCAreaList(final Context context) {
        // This overload sends no type and no parent code. It loads the top level, and
        // setList(array) without a type tells the view that provinces arrived.
        getiModel().mbCAreaList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray array = areas(context, response);
                if (array != null) getIView().setList(array);
            }
        }, error(context));
    }

    /** Cities ("02") or areas ("03") under pareacode. */
    public void mbCAreaList(final Context context, final String type, String pareacode) {
        // type goes back to the view with the array so it knows which level arrived. For example,
        // "02" fills the city list under the province sent as pareacode.
        getiModel().mbCAreaList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray array = areas(context, response);
                if (array != null) getIView().setList(array, type);
            }
        }, error(context), type, pareacode);
    }

    /** The area array of a reply, or null after a failure. */
    private JSONArray areas(Context context, String response) {
        // A rejected reply and a reply that can't be parsed both return null. Only the rejection
        // shows the Status.fail message, while a parse error is just printed.
        try {
            JSONObject json = new JSONObject(response);
            // If "bCAreaList" is missing from an accepted reply, getJSONArray throws and the catch
            // turns that into null as well.
            if (Status.status(json)) return json.getJSONArray("bCAreaList");
            Status.fail(context, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The default address, or null when there is none. */
    public void mbMemAddress_getDefaddr(final Context context) {
        // Runs apart from the area loads. defaddr is called only for an accepted reply, with
        // whatever Status.object reads under "bMemAddress".
        getiModel().mbMemAddress_getDefaddr(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        getIView().defaddr(Status.object(json, "bMemAddress"));
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context);
    }
}
