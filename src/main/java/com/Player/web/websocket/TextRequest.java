/*
 * Builds the JSON text of client request messages from plain call arguments, with no state of its
 * own. Each method fills a request-specific body object, wraps it with a Header and returns the
 * wrapper's toJsonString() output. Every Header gets the caller's function code in i and
 * ClientCore.CLIENT_MESSAGE_VERSION in v. All methods except getServer, regist, login,
 * resetUserPassword and getServerList also copy ClientCore.SESSION_ID into s. That value is read
 * when the string is built, so a request built before the session id changes carries the old one.
 * Account passwords are run through AesEncryptionUtil.encryptPassword before they enter a body.
 */
package com.Player.web.websocket;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestAddDev;
import com.Player.web.request.RequestAddDevBody;
import com.Player.web.request.RequestAlarmSetting;
import com.Player.web.request.RequestAlarmSettingBody;
import com.Player.web.request.RequestBanner;
import com.Player.web.request.RequestBannerBody;
import com.Player.web.request.RequestCommon;
import com.Player.web.request.RequestDeleteAlarm;
import com.Player.web.request.RequestDeleteAlarmBody;
import com.Player.web.request.RequestDeleteDev;
import com.Player.web.request.RequestDeleteDevBody;
import com.Player.web.request.RequestDevList;
import com.Player.web.request.RequestDevListBody;
import com.Player.web.request.RequestDevState;
import com.Player.web.request.RequestDevStateBody;
import com.Player.web.request.RequestFindPwd;
import com.Player.web.request.RequestFindPwdBody;
import com.Player.web.request.RequestGetServerList;
import com.Player.web.request.RequestGetServerListBody;
import com.Player.web.request.RequestLogin;
import com.Player.web.request.RequestLoginBody;
import com.Player.web.request.RequestLogout;
import com.Player.web.request.RequestLogoutBody;
import com.Player.web.request.RequestModifyDev;
import com.Player.web.request.RequestModifyDevBody;
import com.Player.web.request.RequestModifyPwd;
import com.Player.web.request.RequestModifyPwdBody;
import com.Player.web.request.RequestPushSetting;
import com.Player.web.request.RequestPushSettingBody;
import com.Player.web.request.RequestQueryAlarm;
import com.Player.web.request.RequestQueryAlarmBody;
import com.Player.web.request.RequestQueryAlarmSetting;
import com.Player.web.request.RequestQueryAlarmSettingBody;
import com.Player.web.request.RequestRegist;
import com.Player.web.request.RequestRegistBody;
import com.Player.web.request.RequestResetPassword;
import com.Player.web.request.RequestResetPasswordBody;
import com.Player.web.request.RequestServer;
import com.Player.web.request.RequestServerBody;

import java.util.List;

/**
 * Holds only static factory methods. Each call builds fresh request objects and serializes them at
 * once, so the returned string is fixed and later changes to passed arrays or lists do not alter
 * it.
 */
public class TextRequest {

    /**
     * Builds a server lookup request with no session id in the header. loginNamePhone is sent as
     * the body's user_id, and no_login_mode is copied as given rather than derived from a boolean
     * as the alarm and push builders do.
     */
    public static String getServer(int function, String loginNamePhone,
                                    String custom_flag, String client_id, int client_type, int no_login_mode) {
        RequestServer content = new RequestServer();
        RequestServerBody body = new RequestServerBody();
        body.user_id = loginNamePhone;
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.no_login_mode = no_login_mode;

        Header header = new Header();
        // The function code chosen by the caller is what distinguishes one message from another;
        // the body class alone does not set it.
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        content.b = body;
        content.h = header;
        return content.toJsonString();
    }

    /**
     * Builds a registration request with no session id. The phoneNum argument becomes user_id and
     * custom_id becomes client_id, while userPhone fills the separate user_phone field. Profile
     * fields such as nickName, userEmail and idCard are copied unchanged.
     */
    public static String regist(int function,String phoneNum, String password, String custom_flag,
            int client_type, String custom_id, String userEmail, String nickName, String userPhone, String idCard) {

        RequestRegist regist = new RequestRegist();

        RequestRegistBody body = new RequestRegistBody();
        body.user_id = phoneNum;
        body.client_id = custom_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.user_name = nickName;
        body.user_phone = userPhone;
        body.user_email = userEmail;
        body.user_id_card = idCard;

        // The password is encrypted from the same custom_flag, client_type and custom_id that are
        // also written into the body. The body therefore carries the very values the encrypted
        // password was computed from, and both must be changed together.
        body.user_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, custom_id, password);

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        regist.b = body;
        regist.h = header;
        return regist.toJsonString();
    }

    /**
     * Builds a login request without a session id. loginName goes to user_id, version goes to
     * client_ver, and the password is encrypted with the same custom_flag, client_type and
     * client_id that the body also carries.
     */
    public static String login(int function,String loginName, String password, String custom_flag,
                                int client_type, String client_id, String version) {
        RequestLogin requestLogin = new RequestLogin();

        RequestLoginBody body = new RequestLoginBody();
        body.user_id = loginName;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.client_ver = version;
        body.user_passwd = AesEncryptionUtil.encryptPassword(custom_flag,client_type,client_id,password);

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        requestLogin.b = body;
        requestLogin.h = header;
        return requestLogin.toJsonString();
    }

    /**
     * Builds a logout request. It carries no user id; the client is identified by client_id,
     * client_type and custom_flag, plus the session id in the header. client_token and the
     * disable_push flag are sent as given.
     */
    public static String logout(int function,String custom_flag, int client_type, String client_id, String client_token,
                                int disable_push) {
        RequestLogout requestLogout = new RequestLogout();

        RequestLogoutBody body = new RequestLogoutBody();
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.client_token = client_token;
        body.disable_push = disable_push;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        // Logout and every later builder here attach the current session id, so they depend on
        // ClientCore.SESSION_ID having been set before the call.
        header.s = ClientCore.SESSION_ID;
        requestLogout.b = body;
        requestLogout.h = header;
        return requestLogout.toJsonString();
    }

    /**
     * Builds a password change request. The old and new passwords are each encrypted with the same
     * custom_flag, client_type and custom_id, and custom_id is also sent as client_id. A caller
     * who passes a different id here than at login gets passwords encrypted from different inputs.
     */
    public static String modifyPassword(int function, String loginName, String custom_flag, int client_type, String custom_id,
                                        String oldPassword, String newPassword) {
        RequestModifyPwd requestModifyPwd = new RequestModifyPwd();

        RequestModifyPwdBody body = new RequestModifyPwdBody();
        body.user_id = loginName;
        body.client_id = custom_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.old_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, custom_id, oldPassword);
        body.new_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, custom_id, newPassword);

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestModifyPwd.b = body;
        requestModifyPwd.h = header;
        return requestModifyPwd.toJsonString();
    }

    /**
     * Builds a password recovery request that holds only user_id and send_lang, with no session
     * id. Compare resetPasswordContent, which sends client_id and the session id but no language.
     */
    public static String resetUserPassword(int function, String user_id, int send_lang){
        RequestFindPwd requestFindPwd = new RequestFindPwd();

        RequestFindPwdBody body = new RequestFindPwdBody();
        body.user_id = user_id;
        body.send_lang = send_lang;
        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        requestFindPwd.b = body;
        requestFindPwd.h = header;
        return requestFindPwd.toJsonString();
    }

    /**
     * Builds a paged node listing request under parent_node_id. page_index and page_size are
     * copied unchecked, so zero or negative values reach the body unchanged.
     */
    public static String nodeList(int function,int parent_node_id, int page_index,int page_size){
        RequestDevList requestDevList = new RequestDevList();

        RequestDevListBody body = new RequestDevListBody();
        body.parent_node_id = parent_node_id;
        body.page_index = page_index;
        body.page_size = page_size;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestDevList.b = body;
        requestDevList.h = header;
        return requestDevList.toJsonString();
    }

    /**
     * Builds an add-node request under parent_node_id, copying all thirteen node and device
     * arguments straight into the body. Unlike account passwords, dev_passwd is placed in the body
     * without being passed through AesEncryptionUtil.
     */
    public static String addNodeInfo(int function,int parent_node_id,int node_type,String node_name,int conn_mode,int vendor_id,String dev_umid,
                                        String dev_addr,int dev_port,String dev_user,String dev_passwd,int dev_ch_num, int dev_ch_no, int dev_stream_no){
        RequestAddDev requestAddDev = new RequestAddDev();

        RequestAddDevBody body = new RequestAddDevBody();
        body.parent_node_id = parent_node_id;
        body.node_type = node_type;
        body.node_name = node_name;
        body.conn_mode = conn_mode;
        body.vendor_id = vendor_id;
        body.dev_umid = dev_umid;
        body.dev_addr = dev_addr;
        body.dev_port = dev_port;
        body.dev_user = dev_user;
        body.dev_passwd = dev_passwd;
        body.dev_ch_num = dev_ch_num;
        body.dev_ch_no = dev_ch_no;
        body.dev_stream_no = dev_stream_no;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestAddDev.b = body;
        requestAddDev.h = header;
        return requestAddDev.toJsonString();
    }

    /**
     * Builds a delete-node request. node_id is a String here, while addNodeInfo and nodeList take
     * int parent node ids. id_type is sent alongside it as given.
     */
    public static String deleteNodeInfo(int function,String node_id,int node_type,int id_type){
        RequestDeleteDev requestDeleteDev = new RequestDeleteDev();

        RequestDeleteDevBody body = new RequestDeleteDevBody();
        body.node_id = node_id;
        body.node_type = node_type;
        body.id_type = id_type;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestDeleteDev.b = body;
        requestDeleteDev.h = header;
        return requestDeleteDev.toJsonString();
    }

    /**
     * Builds a modify-node request. Unlike addNodeInfo, it sends node_id and id_type in place of
     * parent_node_id, and it has no conn_mode or dev_ch_num argument, so the body leaves those
     * fields unset by this method.
     */
    public static String modifyNodeInfo(int function,String node_id,String node_name,int node_type,
                                        int id_type,int vendor_id,String dev_umid,String dev_addr,
                                        int dev_port,String dev_user,String dev_passwd,int dev_ch_no, int dev_stream_no){
        RequestModifyDev requestModifyDev = new RequestModifyDev();

        RequestModifyDevBody body = new RequestModifyDevBody();
        // Field assignment order here differs from the parameter order, but each value still goes
        // to the body field of the same name.
        body.node_type = node_type;
        body.id_type = id_type;
        body.vendor_id = vendor_id;
        body.node_id = node_id;
        body.dev_addr = dev_addr;
        body.node_name = node_name;
        body.dev_umid = dev_umid;
        body.dev_port = dev_port;
        body.dev_user = dev_user;
        body.dev_passwd = dev_passwd;
        body.dev_ch_no = dev_ch_no;
        body.dev_stream_no = dev_stream_no;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestModifyDev.b = body;
        requestModifyDev.h = header;
        return requestModifyDev.toJsonString();
    }

    /**
     * Builds a server list request that carries only custom_flag and the client language, with no
     * session id in the header.
     */
    public static String getServerList(int function,String custom_flag, int clientLang){
        RequestGetServerList requestGetServerList = new RequestGetServerList();

        RequestGetServerListBody body = new RequestGetServerListBody();
        body.custom_flag = custom_flag;
        body.client_lang = clientLang;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        requestGetServerList.b = body;
        requestGetServerList.h = header;
        return requestGetServerList.toJsonString();
    }

    /**
     * Builds a paged alarm query filtered by user, device, event codes and a time range. sort,
     * start_time and end_time are passed through as strings without parsing or range checks.
     */
    public static String queryAlarm(int function,int page_index,int page_size,String sort,String user_id,String dev_id,
                                    int[] alarm_event,String start_time,String end_time,String custom_flag,
                                    int client_type,String client_id,boolean isLocalLogin){
        RequestQueryAlarm requestQueryAlarm = new RequestQueryAlarm();

        RequestQueryAlarmBody body = new RequestQueryAlarmBody();
        body.page_index = page_index;
        body.page_size = page_size;
        body.sort = sort;
        body.user_id = user_id;
        body.dev_id = dev_id;
        body.alarm_event = alarm_event;
        body.start_time = start_time;
        body.end_time = end_time;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        // The boolean is turned into the integer flag the body uses: true gives 1 and false gives
        // 0. For example, isLocalLogin set to true sends no_login_mode 1.
        body.no_login_mode = isLocalLogin? 1:0;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestQueryAlarm.b = body;
        requestQueryAlarm.h = header;
        return requestQueryAlarm.toJsonString();
    }

    /**
     * Builds an alarm deletion request. It takes the same filter fields as queryAlarm plus
     * alarm_id and no paging, and maps isLocalLogin to no_login_mode in the same way.
     */
    public static String deleteAlarm(int function,String alarm_id,String user_id, String dev_id,int[] alarm_event,
                                     String start_time,String end_time,String custom_flag,int client_type,String client_id,boolean isLocalLogin){
        RequestDeleteAlarm requestDeleteAlarm = new RequestDeleteAlarm();

        RequestDeleteAlarmBody body = new RequestDeleteAlarmBody();
        body.alarm_id = alarm_id;
        body.user_id = user_id;
        body.dev_id = dev_id;
        body.alarm_event = alarm_event;
        body.start_time = start_time;
        body.end_time = end_time;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.no_login_mode = isLocalLogin? 1:0;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestDeleteAlarm.b = body;
        requestDeleteAlarm.h = header;
        return requestDeleteAlarm.toJsonString();
    }

    /**
     * Builds a request for the alarm settings of one device, identified by dev_id, and maps
     * isLocalLogin to no_login_mode as 1 or 0.
     */
    public static String queryAlarmSettings(int function,String client_id, int client_type, String dev_id,String custom_flag,boolean isLocalLogin){
        RequestQueryAlarmSetting requestQueryAlarmSetting = new RequestQueryAlarmSetting();

        RequestQueryAlarmSettingBody body = new RequestQueryAlarmSettingBody();
        body.dev_id = dev_id;
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.no_login_mode = isLocalLogin? 1:0;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestQueryAlarmSetting.b = body;
        requestQueryAlarmSetting.h = header;
        return requestQueryAlarmSetting.toJsonString();
    }

    /**
     * Builds an alarm settings change. opcode, notify_type and notify_param are copied as given,
     * and alarm_event is stored as the body's alarm_events. The target devices come from either
     * infos or the devs varargs, depending on the login mode.
     */
    public static String alarmSettings(int function,int opcode,String client_id,int client_type,
                                       int notify_type,String notify_param,int[] alarm_event,String custom_flag,boolean isLocalLogin,
                                       P2pConnectInfo[] infos, String ... devs){
        RequestAlarmSetting requestAlarmSetting = new RequestAlarmSetting();

        RequestAlarmSettingBody body = new RequestAlarmSettingBody();
        body.opcode = opcode;
        body.alarm_events = alarm_event;
        body.notify_type = notify_type;
        body.notify_param = notify_param;
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.no_login_mode = isLocalLogin? 1:0;
        // Exactly one device list is set. In local mode, no_login_devs gets infos and devs is
        // ignored; otherwise devs is used and infos is ignored. For example, isLocalLogin set to
        // false with devs "a" and "b" sends no_login_mode 0 and a two-element devs array. A call
        // with no devs arguments yields an empty array, not null.
        if(isLocalLogin){
            body.no_login_devs = infos;
        }else{
            body.devs = devs;
        }

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestAlarmSetting.b = body;
        requestAlarmSetting.h = header;
        return requestAlarmSetting.toJsonString();
    }

    /**
     * Builds a push notification settings request. enable_push, disable_push_other_users and
     * unread_count are int values copied as given, while isLocalLogin is the only boolean and
     * becomes no_login_mode 1 or 0.
     */
    public static String setUserPush(int function,int enable_push,String client_id,int client_type,int client_lang,
                                     String client_token,String custom_flag,int disable_push_other_users,int unread_count,boolean isLocalLogin){
        RequestPushSetting requestPushSetting = new RequestPushSetting();

        RequestPushSettingBody body = new RequestPushSettingBody();
        body.client_lang = client_lang;
        body.client_token = client_token;
        body.custom_flag = custom_flag;
        body.disable_push_other_users = disable_push_other_users;
        body.enable_push = enable_push;
        body.client_id = client_id;
        body.client_type = client_type;
        body.unread_count = unread_count;
        body.no_login_mode = isLocalLogin? 1:0;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestPushSetting.b = body;
        requestPushSetting.h = header;
        return requestPushSetting.toJsonString();
    }

    /**
     * Builds a header-only request for functions that need no body. The wrapper's body field is
     * never assigned, so what its JSON shows for the body is decided by RequestCommon.
     */
    public static String commonRequest(int function){
        RequestCommon requestCommon = new RequestCommon();
        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestCommon.h = header;
        return requestCommon.toJsonString();
    }

    /**
     * Builds a device state query for the given device id list. need_arm_state is copied as given.
     * The list is serialized before the method returns, so a null or empty list goes into the
     * message as it is.
     */
    public static String getDevState(int function,String custom_flag, int need_arm_state,
                                     List<String> devs){
        RequestDevState devState = new RequestDevState();
        RequestDevStateBody body = new RequestDevStateBody();
        body.custom_flag = custom_flag;
        body.devs = devs;
        body.need_arm_state = need_arm_state;
        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        // This method and the two after it attach the header before the body, the reverse of the
        // earlier methods. Both fields are set before serialization, so the order of these two
        // lines does not affect the result.
        devState.h = header;
        devState.b = body;
        return devState.toJsonString();
    }

    /**
     * Builds a banner request that identifies the client by client_id, client_type and
     * custom_flag, with the session id in the header.
     */
    public static String getBanner(int function, String client_id, int client_type, String custom_flag){
        RequestBanner requestBanner = new RequestBanner();
        RequestBannerBody body = new RequestBannerBody();
        body.custom_flag = custom_flag;
        body.client_id = client_id;
        body.client_type = client_type;

        Header header = new Header();
        header.i = function;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestBanner.h = header;
        requestBanner.b = body;
        return requestBanner.toJsonString();
    }

    /**
     * Builds a password reset request that carries user_id, client_id and the session id. The
     * function code arrives in the parameter named fuction and is used like function elsewhere.
     */
    public static String resetPasswordContent(int fuction, String user_id, String client_id){
        RequestResetPassword requestResetPassword = new RequestResetPassword();
        RequestResetPasswordBody body = new RequestResetPasswordBody();
        body.user_id = user_id;
        body.client_id = client_id;

        Header header = new Header();
        header.i = fuction;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        requestResetPassword.h = header;
        requestResetPassword.b = body;
        return requestResetPassword.toJsonString();
    }

    /**
     * Builds the same device state message as getDevState but never assigns need_arm_state. That
     * body field therefore keeps whatever default RequestDevStateBody gives it.
     */
    public static String getDevStateContent(int fuction, String custom_flag, List<String> devs){
        RequestDevState devState = new RequestDevState();
        RequestDevStateBody body = new RequestDevStateBody();
        body.custom_flag = custom_flag;
        body.devs = devs;

        Header header = new Header();
        header.i = fuction;
        header.v = ClientCore.CLIENT_MESSAGE_VERSION;
        header.s = ClientCore.SESSION_ID;
        devState.h = header;
        devState.b = body;
        return devState.toJsonString();
    }
}
