package com.Player.Core;

import android.util.Log;

import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.Player.Core.CoustomFun.Entity.DevOpCodeDef;
import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.Player.Core.CoustomFun.Entity.DevWiredNet;
import com.Player.Core.CoustomFun.Request.GetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.GetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.GetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.GetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.GetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.GetSupportListRequest;
import com.Player.Core.CoustomFun.Request.GetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.SetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.SetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.SetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.ComResponse;
import com.Player.Core.CoustomFun.Response.GetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.GetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.GetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.GetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.GetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.GetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.GetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.GetWiredNetResponse;
import com.alibaba.fastjson.JSON;

/**
 * Thin wrappers over one device command channel. Each method builds a JSON request, sends it
 * through CallCustomFuncExEx as COUSTOM_FUNC_COMMAND, and turns the reply into a typed response. A
 * transport failure or a parse failure never throws to the caller; it comes back as a response
 * whose Result is RESPONSE_FAIL.
 */
public class PlayerClient 
{

    /* custom function begin*/

    public GetSupportFuncListResponse getDeviceSupportCoustomFun(String conn_parm)
    {
        // Query for the list of custom functions. Only a GET with no Value is sent.
        GetSupportListRequest customFunGetSupportList = new GetSupportListRequest();
        customFunGetSupportList.Operation = DevOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
        customFunGetSupportList.Request_Type = DevOpCodeDef.OP_CODE_GET;

        // getBytes() encodes with the platform default charset. Non-ASCII values in the request
        // are sent in that encoding.
        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,customFunGetSupportList.toJsonString().getBytes());

        GetSupportFuncListResponse customFunGetSupportFuncsResponse = new GetSupportFuncListResponse();

        // Only the transport status is checked here. On success, Result comes from the device's
        // own JSON, so callers must check Result, not just whether an object came back. fastjson
        // returns null for a null or empty reply text, so this can return null instead of a
        // RESPONSE_FAIL object.
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                customFunGetSupportFuncsResponse = JSON.parseObject(result, GetSupportFuncListResponse.class);
            }
            catch (Exception ex )
            {
                // A parse failure keeps the freshly built empty response, so every field except
                // Result stays at its default value.
                customFunGetSupportFuncsResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            customFunGetSupportFuncsResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return customFunGetSupportFuncsResponse;
    }

    //获取通道编码设置
    public GetCodeConfigResponse getDeviceCodeConfig(String conn_parm,int chNo)
    {
        GetCodeConfigRequest mCFGetCodeConfigRequest = new GetCodeConfigRequest();
        mCFGetCodeConfigRequest.Operation = DevOpCodeDef.CODE_CONFIG;
        mCFGetCodeConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        // Per-channel queries send the channel number inside Value. chNo is passed through
        // unchecked, so range checking is left to the device.
        mCFGetCodeConfigRequest.Value = new DevChlidChannel();
        mCFGetCodeConfigRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetCodeConfigRequest.toJsonString().getBytes());

        GetCodeConfigResponse mCFGetCodeConfigResponse = new GetCodeConfigResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFGetCodeConfigResponse = JSON.parseObject(result, GetCodeConfigResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetCodeConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetCodeConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetCodeConfigResponse;
    }

    //设置通道编码设置
    public ComResponse setDeviceCodeConfig(String conn_parm,int chNo,DevCodeConfig config)
    {
        SetCodeConfigRequest mCFSetCodeConfigRequest = new SetCodeConfigRequest();
        mCFSetCodeConfigRequest.Operation = DevOpCodeDef.CODE_CONFIG;
        mCFSetCodeConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The caller's object is assigned by reference and serialized at send time. Fields set on
        // it before the call are exactly what the device receives.
        mCFSetCodeConfigRequest.Value = config;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetCodeConfigRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取有线网配置
    public GetWiredNetResponse getDeviceWiredNetConfig(String conn_parm)
    {
        // A GET with no Value, so the device returns its whole wired-network configuration.
        GetWiredNetRequest mCFComRequest = new GetWiredNetRequest();
        mCFComRequest.Operation = DevOpCodeDef.WIRED_NET_CONFIG;
        mCFComRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFComRequest.toJsonString().getBytes());


        GetWiredNetResponse mCFGetWiredNetResponse = new GetWiredNetResponse();
        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFGetWiredNetResponse = JSON.parseObject(result, GetWiredNetResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetWiredNetResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetWiredNetResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetWiredNetResponse;
    }

    //设置有线网配置
    public ComResponse setDeviceWiredNetConfig(String conn_parm,DevWiredNet mCFWiredNet)
    {
        SetWiredNetRequest mCFSetWiredNetRequest = new SetWiredNetRequest();
        mCFSetWiredNetRequest.Operation = DevOpCodeDef.WIRED_NET_CONFIG;
        mCFSetWiredNetRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // Same pattern as the code config setter: the caller's DevWiredNet is sent as is, and only
        // the reply's Result reports whether the device applied it.
        mCFSetWiredNetRequest.Value = mCFWiredNet;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetWiredNetRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取无线网配置
    public GetWifiConfgResponse getDeviceWifiConfig(String conn_parm)
    {
        // A GET with no Value, so the device returns its whole Wi-Fi configuration.
        GetWifiConfigRequest mCFGetWifiConfigRequest = new GetWifiConfigRequest();
        mCFGetWifiConfigRequest.Operation = DevOpCodeDef.WIFI_NET_CONFIG;
        mCFGetWifiConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetWifiConfigRequest.toJsonString().getBytes());

        GetWifiConfgResponse mCFGetWifiConfgResponse = new GetWifiConfgResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFGetWifiConfgResponse = JSON.parseObject(result, GetWifiConfgResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetWifiConfgResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetWifiConfgResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetWifiConfgResponse;
    }

    //设置无线网配置
    public ComResponse setDeviceWifiConfig(String conn_parm,DevWifi mCFWifi)
    {
        SetWifiConfigRequest mCFSetWifiConfigReques = new SetWifiConfigRequest();
        mCFSetWifiConfigReques.Operation = DevOpCodeDef.WIFI_NET_CONFIG;
        mCFSetWifiConfigReques.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The caller's DevWifi is serialized as passed. Nothing is filled in or checked here.
        mCFSetWifiConfigReques.Value = mCFWifi;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetWifiConfigReques.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取设备信息
    public GetDeviceInfoResponse getDeviceInfo(String conn_parm)
    {
        // A GET with no Value, so the device returns its general information.
        GetDeviceInfoRequest mCFGetDeviceInfoRequest = new GetDeviceInfoRequest();
        mCFGetDeviceInfoRequest.Operation = DevOpCodeDef.DEVICE_MESSAGE;
        mCFGetDeviceInfoRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetDeviceInfoRequest.toJsonString().getBytes());

        GetDeviceInfoResponse mCFGetDeviceInfoResponse = new GetDeviceInfoResponse();

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                // The raw reply is logged before parsing, so it shows up in logcat even when
                // parsing fails.
                Log.i("coustom", result);
                mCFGetDeviceInfoResponse = JSON.parseObject(result, GetDeviceInfoResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetDeviceInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetDeviceInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetDeviceInfoResponse;
    }

    //获取录像计划
    public GetRecordPlanResponse getDeviceRecordPlan(String conn_parm,int chNo)
    {
        // Record plans are read per channel, like code config and image settings.
        GetRecordPlanRequest mCFGetRecordPlanRequest = new GetRecordPlanRequest();
        mCFGetRecordPlanRequest.Operation = DevOpCodeDef.RECORD_PLAN;
        mCFGetRecordPlanRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        mCFGetRecordPlanRequest.Value = new DevChlidChannel();
        mCFGetRecordPlanRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetRecordPlanRequest.toJsonString().getBytes());

        GetRecordPlanResponse mCFGetRecordPlanResponse = new GetRecordPlanResponse();
        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFGetRecordPlanResponse = JSON.parseObject(result, GetRecordPlanResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetRecordPlanResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetRecordPlanResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetRecordPlanResponse;
    }

    //设置录像计划
    public ComResponse setDeviceWifiConfig(String conn_parm,DevRecordPlan mCFRecordPlan)
    {
        SetRecordPlanRequest mCFSetRecordPlanRequest = new SetRecordPlanRequest();
        mCFSetRecordPlanRequest.Operation = DevOpCodeDef.RECORD_PLAN;
        mCFSetRecordPlanRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        mCFSetRecordPlanRequest.Value = mCFRecordPlan;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetRecordPlanRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取存储信息
    public GetStorageInfoResponse getDeviceStorageInfo(String conn_parm)
    {
        GetStorageInfoRequest mCFGetStorageInfoRequest = new GetStorageInfoRequest();
        mCFGetStorageInfoRequest.Operation = DevOpCodeDef.STORAGE_MESSAGE;
        mCFGetStorageInfoRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        // Storage requests carry a command in Value.Child instead of a channel number. The device
        // tells the sub-operation apart by this field.
        mCFGetStorageInfoRequest.Value = new DevChlidCommand();
        mCFGetStorageInfoRequest.Value.Child = DevOpCodeDef.STORAGE_GET_INFO ;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetStorageInfoRequest.toJsonString().getBytes());

        GetStorageInfoResponse mCFGetStorageInfoResponse = new GetStorageInfoResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFGetStorageInfoResponse = JSON.parseObject(result, GetStorageInfoResponse.class);
            }
            catch (Exception ex)
            {
                mCFGetStorageInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetStorageInfoResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetStorageInfoResponse;
    }

    //设备格式化硬盘
    public ComResponse setDeviceStorageFormat(String conn_parm)
    {
        GetStorageFormatRequest mCFGetStorageFormatRequest = new GetStorageFormatRequest();
        // Storage info and storage format share STORAGE_MESSAGE. They differ only in Request_Type
        // (SET here, GET for info) and in Child (STORAGE_FORMAT). Both must be changed together,
        // or this turns into an info query.
        mCFGetStorageFormatRequest.Operation = DevOpCodeDef.STORAGE_MESSAGE;
        mCFGetStorageFormatRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        mCFGetStorageFormatRequest.Value = new DevChlidCommand();
        mCFGetStorageFormatRequest.Value.Child = DevOpCodeDef.STORAGE_FORMAT;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetStorageFormatRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                // Unlike every other method, the reply text here comes from CallCustomFuncData(),
                // not cfResponse.responseJson. new String(byte[]) decodes with the platform
                // default charset. If that call returns null, the NullPointerException is caught
                // below and Result becomes RESPONSE_FAIL.
                String result = new String(CallCustomFuncData());
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    //获取视频图像配置
    public GetVideoImgConfigResponse getDeviceVideoImgConfig(String conn_parm,int chNo)
    {
        GetVideoImgConfigRequest mCFGetVideoImgConfigRequest = new GetVideoImgConfigRequest();
        mCFGetVideoImgConfigRequest.Operation = DevOpCodeDef.IMAGE_MANAGEMENT;
        mCFGetVideoImgConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_GET;
        mCFGetVideoImgConfigRequest.Value = new DevChlidChannel();
        mCFGetVideoImgConfigRequest.Value.Channel = chNo;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFGetVideoImgConfigRequest.toJsonString().getBytes());

        GetVideoImgConfigResponse mCFGetVideoImgConfigResponse = new GetVideoImgConfigResponse();
        // Value must already exist after construction, or this throws before any request result is
        // read. The preset channel survives only on the failure paths. On success the whole object
        // is replaced by the parsed reply, so Value.Channel is then whatever the device sent.
        mCFGetVideoImgConfigResponse.Value.Channel = chNo;

        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFGetVideoImgConfigResponse = JSON.parseObject(result, GetVideoImgConfigResponse.class);
            }
            catch (Exception ex )
            {
                mCFGetVideoImgConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFGetVideoImgConfigResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFGetVideoImgConfigResponse;
    }

    //设置视频图像配置
    public ComResponse setDeviceVideoImgConfig(String conn_parm,DevVideoImg mCFVideoImg)
    {
        SetVideoImgConfigRequest mCFSetVideoImgConfigRequest = new SetVideoImgConfigRequest();
        mCFSetVideoImgConfigRequest.Operation = DevOpCodeDef.IMAGE_MANAGEMENT;
        mCFSetVideoImgConfigRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;
        // The channel is whatever the caller put inside DevVideoImg. No separate channel argument
        // is taken here.
        mCFSetVideoImgConfigRequest.Value = mCFVideoImg;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetVideoImgConfigRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();

        if ( cfResponse.ret  == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }
        return mCFComResponse;
    }

    //设备重启
    public ComResponse setDeviceRestart(String conn_parm)
    {
        // Restart is a SET on DEVICE_MANAGEMENT, with the sub-command in Value.Child.
        SetDeviceRestartRequest mCFSetDeviceRestartRequest = new SetDeviceRestartRequest();
        mCFSetDeviceRestartRequest.Operation = DevOpCodeDef.DEVICE_MANAGEMENT;
        mCFSetDeviceRestartRequest.Request_Type = DevOpCodeDef.OP_CODE_SET;

        // Value is never created in this method, unlike the storage requests, so this line relies
        // on SetDeviceRestartRequest already holding a Value. A success reply may arrive just
        // before the device goes down; later calls on the same conn_parm can fail while it
        // restarts.
        mCFSetDeviceRestartRequest.Value.Child = DevOpCodeDef.DEVICE_RESTART;

        DevResponse cfResponse = CallCustomFuncExEx(conn_parm,DevOpCodeDef.COUSTOM_FUNC_COMMAND,mCFSetDeviceRestartRequest.toJsonString().getBytes());

        ComResponse mCFComResponse = new ComResponse();
        if ( cfResponse.ret == DevOpCodeDef.RESPONSE_SUCCESS )
        {
            try
            {
                String result = cfResponse.responseJson;
                mCFComResponse = JSON.parseObject(result, ComResponse.class);
            }
            catch (Exception ex )
            {
                mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
            }
        }
        else
        {
            mCFComResponse.Result = DevOpCodeDef.RESPONSE_FAIL;
        }

        return mCFComResponse;
    }

    /* custom function end */
}
