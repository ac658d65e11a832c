// Stand-in for the customer-service chat SDK's chat parameters (cn.xiaoneng.coreapi.ChatParamsBody).
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public String headurl;
    public ItemParams itemparams = new ItemParams();

    /** The product the chat is about. */
    public static class ItemParams {
        public String goods_id;
        public int clientgoodsinfo_type;
    }
}
