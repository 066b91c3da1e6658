/*
 * Static helpers for UTF-8 text files and device lists. writeFile and readFile keep one string per
 * file path. GetDevList walks a device tree depth-first through one shared PlayerClient.
 * toDevItemInfo copies loose node fields into a DevItemInfo, along with its connection parameters.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Core.PlayerClient;
import com.Player.Source.LogOut;
import com.Player.Source.TFileListNode;
import com.Player.web.response.DevItemInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

public class FileUtils {

	/**
	 * Created on the first GetDevList call and reused by every later call, including the recursive
	 * ones.
	 */
	static PlayerClient playerclient=null;
	/**
	 * 把文字保存到指定的文件，内容为空时删除文件
	 * 
	 * @param filePath
	 * @param content
	 * @return
	 */
	public static boolean writeFile(String filePath, String content) {
		File file = new File(filePath);
		try {
			if (!file.exists())
				file.createNewFile();
			// Null or empty content ends with the file deleted, even when it was only just created
			// above; any other content replaces the whole file.
			if (TextUtils.isEmpty(content)) {
				file.delete();
			} else {
				OutputStreamWriter write = new OutputStreamWriter(
						new FileOutputStream(file), "UTF-8");
				BufferedWriter writer = new BufferedWriter(write);
				writer.write(content);
				writer.close();
			}
		} catch (Exception e) {
			LogOut.e("writeFile", "保存记录出错");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 读取出保存到文件的内容
	 * 
	 * @param filePath
	 * @return
	 */
	public static String readFile(String filePath) {
		StringBuilder sb = new StringBuilder();
		File file = new File(filePath);
		BufferedReader reader = null;
		try {
			// A missing file is created empty, so the first read returns an empty string instead
			// of failing.
			if (!file.exists())
				file.createNewFile();
			 reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
			String temp;
			// Lines are appended without separators, so text written as "a\nb" reads back as "ab".
			while ((temp = reader.readLine()) != null) {
				sb.append(temp);
			}
		} catch (Exception e) {
			LogOut.e("readFile", "读取记录出错");
			e.printStackTrace();
		}
		return sb.toString();
	}

	// 递归收集节点；类型0和1的节点继续向下查询，类型2的节点只添加
	public static boolean GetDevList(int dwQueryNodeId,List<TFileListNode> tFileListNodes){
		if (playerclient==null) {
			playerclient=new PlayerClient();
		}
		long hDevList = playerclient.DevListQuery(dwQueryNodeId); 
		if(hDevList!=0){
	        playerclient.DevListMoveFirst(hDevList);  
	        TFileListNode fileListNode;  
	        while(true){
	            fileListNode=playerclient.DevListGetNextNode(hDevList);
	            if(fileListNode==null)break;
	            // Nodes returned for query id 0 are given parent id 0, whatever parent the player
	            // reported.
	            if(dwQueryNodeId==0)
	            	fileListNode.dwParentNodeId=0;
	            	
	            // A node is added before its children are queried, so the list is in pre-order:
	            // each type 0 or 1 node comes before everything below it, and nodes of any other
	            // type are dropped.
	            if(fileListNode.iNodeType==0||fileListNode.iNodeType==1){
	            	LogOut.d("GetDevList", fileListNode.toString());
	            	tFileListNodes.add(fileListNode);
	            	GetDevList(fileListNode.dwNodeId,tFileListNodes);
	            }
	            else if(fileListNode.iNodeType==2){
	            	LogOut.d("GetDevList", fileListNode.toString());
	                tFileListNodes.add(fileListNode);
	            }
	        }
		}else {
			LogOut.e("GetDevList", "读取列表失败:"+hDevList);
		}
		playerclient.DevListRelease(hDevList); 
		// True whenever the list is non-empty, which includes entries the caller added before this
		// call.
		if (tFileListNodes.size()>0) {
			return true;
		}else {
			return false;
		}
	}
	
	public static DevItemInfo toDevItemInfo(String node_name, int parent_node_id,int node_type,
			int conn_mode,int vendor_id, int node_id,String dev_umid,String dev_addr,int dev_port,
			String dev_user,String dev_passwd,int dev_ch_num,int dev_ch_no,int dev_stream_no){
		DevItemInfo info=new DevItemInfo();
		info.conn_mode = conn_mode;
		info.node_name = node_name;
		info.parent_node_id = parent_node_id;
		info.node_type = node_type;
		info.vendor_id = vendor_id;
		info.node_id = node_id;
		info.dev_ch_no = dev_ch_no;
		info.dev_ch_num = dev_ch_num;
		info.dev_user = dev_user;
		info.ip = dev_addr;
		info.umid = dev_umid;
		info.dev_passaword = dev_passwd;
		info.dev_stream_no = dev_stream_no;
		// dev_port is kept only inside conn_params, which DevItemInfo.toConnectParams builds from
		// the same inputs.
		info.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, 
				dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num, dev_ch_no,
				dev_stream_no);
		return info;
	}
}
