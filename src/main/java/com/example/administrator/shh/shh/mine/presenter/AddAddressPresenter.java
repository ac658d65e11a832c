/*
 * Loads the area pickers and saves a new or edited address for AddAddressActivity. Both area
 * overloads parse the reply through areas, which gives an array or null, so setList runs only for
 * accepted replies. The province form calls setList(array) and the child form setList(array,
 * type). Adding and updating share one reply listener from saved, so both close the screen on
 * success and report refusals through Status.fail.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mine.model.AddAddressModel;
import com.example.administrator.shh.shh.mine.view.activity.AddAddressActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Area lists (array key "bCAreaList", a guess shared with the backend and MerDemandPresenter)
 * and saving an address. A saved address closes the screen; the lists reload in onResume.
 */
public class AddAddressPresenter extends BasePresenter<AddAddressModel, AddAddressActivity> {
    @Override
    public AddAddressModel loadModel() {
        return new AddAddressModel();
    }

    // Provinces.
    public void mbCAreaList(final Context context) {
        // Sends no type or parent code, so the model asks for the top level.
        getiModel().mbCAreaList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONArray array = areas(context, s);
                if (array != null) {
                    getIView().setList(array);
                }
            }
        }, error(context));
    }

    // Cities ("02") or districts ("03") under pareacode.
    public void mbCAreaList(final Context context, final String type, String pareacode) {
        // type goes both to the model and, unchanged, into setList, so the view can tell which
        // level the array fills.
        getiModel().mbCAreaList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONArray array = areas(context, s);
                if (array != null) {
                    getIView().setList(array, type);
                }
            }
        }, error(context), type, pareacode);
    }

    // The area array of a reply (empty when the key is missing), or null after a failure.
    private JSONArray areas(Context context, String s) {
        // On an accepted reply this returns a non-null array. It returns null after a rejected
        // reply, once Status.fail has run, or after a parse error, which is only printed.
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (Status.status(jsonObject)) {
                JSONArray array = Status.arry(jsonObject, "bCAreaList");
                // A reply that is accepted but lacks the key gives a new, empty array, so setList
                // still runs with length 0 and the view can clear that level.
                return array == null ? new JSONArray() : array;
            }
            Status.fail(context, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No field is checked here; every value, empty or null included, goes to the model in this
     * order after context.
     */
    public void mbMemAddress_add(Context context, String areacode, String areaname1, String areaname2, String areaname3,
                                 String address, String mobphone, String contact, String isdefaddr) {
        getiModel().mbMemAddress_add(saved(context), error(context), context, areacode, areaname1, areaname2, areaname3,
                address, mobphone, contact, isdefaddr);
    }

    /**
     * Same as adding, with addrid last to name the address being changed.
     */
    public void mbMemAddress_update(Context context, String areacode, String areaname1, String areaname2, String areaname3,
                                    String address, String mobphone, String contact, String isdefaddr, String addrid) {
        getiModel().mbMemAddress_update(saved(context), error(context), context, areacode, areaname1, areaname2, areaname3,
                address, mobphone, contact, isdefaddr, addrid);
    }

    /**
     * A new listener is built per save so it holds that call's context for Status.fail.
     */
    private Response.Listener<String> saved(final Context context) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        // Only an accepted save closes the screen; on a refusal it stays open with
                        // the entered values.
                        getIView().finish();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public AddAddressPresenter() {

    }
}
