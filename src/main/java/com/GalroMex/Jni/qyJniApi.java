package com.GalroMex.Jni;

import android.os.Environment;

import java.io.File;

/**
 * Static bindings into the native GalroMex library. State lives on the native side, so there is no
 * instance to create.
 */
public class qyJniApi {

	static{
		System.loadLibrary("GalroMex");
	}
	/**
	 * Default directory name under external storage. It is public and not final, so it can be
	 * changed at runtime.
	 */
	public static String sRootDir = "GalroMex";
	
	public static native void Initialize(String path);
	public static native void SetViewport(int w, int h);
	public static native void Render();
	public static native void Scale(float s);
	public static native void ScaleEx(float s);
	public static native float GetScale();
	public static native void MakeVisible(long userId,int visible);
	public static native void MakeCurrent(int index);
	public static native int GetCurrent();
	public static native void MoveCamera(float x,float y,float z);
	public static native void MoveCameraEx(float x,float y,float z);
	public static native void SetCameraPitchMinMax(float pitchMin, float pitchMax);
	public static native void SetCameraRollMinMax(float rollMin, float rollMax);
	public static native float GetCameraPitch();
	public static native float GetCameraYaw();
	public static native float GetCameraRoll();
	public static native float MoveTarget(float pitch,float yaw,float roll);
	public static native float[] GetTargetPos();
	public static native float ScaleTarget(float x,float y,float z);
	public static native float[] GetTargetScale();
	public static native void SetShowType(int type);
	public static native int GetShowType();
	public static native void SetDx(float dx);
	public static native void SetDy(float dy);
	public static native void SetSr(float sr);
	public static native void SetAg(float ag);
	public static native void SetStep(float s);
	public static native float GetStep();
	public static native void SetOutXY(float outXY);
	public static native float GetOutXY();
	public static native void SetSpanAg(float spanAg);
	public static native float GetSpanAg();
	public static native void SetInv(boolean inv);
	public static native boolean GetInv();
	public static native void SetPow(boolean pow);
	public static native void Destroy();
	public static native void ChangeCurFScene(String scene);
	
	/**
	 * 获取RootPath路径
	 * @param RootPath RootPath
	 */
	public static String getRootPath(String RootPath){
		// Returns "" when there is no external storage directory, so callers must treat an empty
		// result as having no path. For a directory D and "GalroMex", the result is D/GalroMex.
		File sdCardDir = Environment.getExternalStorageDirectory();
		if(sdCardDir != null){
			return sdCardDir.getAbsolutePath() + "/" + RootPath;
		}
		return "";
	}
}
