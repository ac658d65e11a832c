/*
 * Drives IndexFragment's home screen by issuing MainModel requests and routing each JSON reply to
 * the matching view setter. Every callback parses the body, mostly checks Status.status, and on
 * success feeds named arrays to the view. Server failures go to Status.fail, and the list requests
 * toggle network_error. Cart additions and sign-in report network failures through HintUtil
 * instead of the error screen.
 */
package com.example.administrator.shh.shh.fragment.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.fragment.model.MainModel;
import com.example.administrator.shh.shh.fragment.view.fragment.IndexFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainModel,IndexFragment> {

    @Override
    public MainModel loadModel() {
        return new MainModel();
    }

    //主页总请求
    public void mbindex_mobile(final Context context){
        getiModel().mbindex_mobile(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // The five setters run in order, so if a later key such as bPromoteList is
                    // missing, the earlier sections are already filled when the catch shows the
                    // error screen.
                    if (Status.status(json)){
                        getIView().network_error(false);
                        //搜索提示关键字
                        getIView().hint(json.getString("searchWord"));

                        //设置轮播图
                        getIView().setCarousel(json.getJSONArray("bWordgroupList_lunbo"));

                        //设置分类图标
                        getIView().setMenu(json.getJSONArray("bWordgroupList_fenlei"));

                        //设置秒杀
                        getIView().setSecKill(json.getJSONArray("bPromLimitMerList"),json);

                        //设置促销
                        getIView().setPromotion(json.getJSONArray("bPromoteList"));

                    }else {
                        // Here a server-side failure also raises the error screen, unlike
                        // GuidePresenter, which clears it in that case.
                        getIView().network_error(true);
                        Status.fail(context,json);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);

            }
        });
    }

    //请求商品列表
    public void mbindex_merList(final String groupcode, final int type, final Context context){
        getiModel().mbindex_merList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (Status.status(json)) {
                        getIView().network_error(false);
                        // type picks which section gets bMergroupCList: 0 drug, 1 recommend, 2
                        // zone; any other value clears the error screen and updates nothing.
                        if (type==0){//设置特药
                            getIView().setDrug(json.getJSONArray("bMergroupCList"));
                        }else if (type==1){//设置推荐
                            getIView().setRecommend(json.getJSONArray("bMergroupCList"));
                        }else if (type==2){//设置专区
                            getIView().zone(json.getJSONArray("bMergroupCList"));
                        }
                    }else {
                        getIView().network_error(true);
                        Status.fail(context,json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
            }
        },groupcode);
    }

    //商品列表页面
    public void mbindex_merPageList(final int type, final Context context){
        // type is passed both to the model request and back to setList, so the view receives the
        // same value it asked with.
        getiModel().mbindex_merPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (Status.status(json)){
                        getIView().network_error(false);
                        getIView().setList(json.getJSONArray("bMergroupCList"),type);
                    }else {
                        getIView().setList(new JSONArray(),type);//空页：结束刷新/加载并放开加载门
                        getIView().network_error(true);
                        Status.fail(context,json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors and network errors also deliver an empty array, so the view's
                    // setList runs on every outcome.
                    getIView().setList(new JSONArray(),type);
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().setList(new JSONArray(),type);
                getIView().network_error(true);
            }
        },type);
    }

    //加入购物车
    public void mbShopcart_add(final Context context, String merid, String qtyvalue){
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)){
                        // When the reply carries a non-empty bMerNatureList, the whole reply is
                        // handed to addInent and no cart count is updated; only an absent or empty
                        // list leads to the hint and count update.
                        if (Status.arry(json,"bMerNatureList")!=null && Status.arry(json,"bMerNatureList").length()!=0){
                            getIView().addInent(json);
                        }else {
                            // merqty from the reply is stored through ShoppingCarNumberUtil before
                            // shoppingcarnumber is called, so the stored count is current when the
                            // view refreshes.
                            HintUtil.addcar(context);
                            ShoppingCarNumberUtil.setnumber(context,Status.text(json,"merqty"));
                            //更新购物车数量
                            getIView().shoppingcarnumber();
                        }
                    }else {
                        Status.fail(context,json);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user gets no hint and the count is
                    // left unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures show a HintUtil message rather than the full-page error screen
                // used by the list requests.
                HintUtil.network_error(context);
            }
        },context,merid,qtyvalue);
    }

    //会员签到
    public void mbMem_sign(final Context context){
        getiModel().mbMem_sign(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    // The reply goes to Status.fail without a Status.status check, so it reaches
                    // Status.fail whatever its status.
                    Status.fail(context,json);
                    getIView().lodingto();
                } catch (JSONException e) {
                    // On a parse error lodingto is skipped, whereas the network-error path below
                    // still calls it.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().lodingto();
                HintUtil.network_error(context);
            }
        },context);
    }

}
