// Stand-in for the native GalroMex panorama renderer: libGalroMex behind com.GalroMex.Jni.qyJniApi.
// No renderer can be had here, so what the setters receive is kept in static fields and read back.
package shadows;

import com.GalroMex.Jni.qyJniApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashSet;
import java.util.Set;

@Implements(qyJniApi.class)
public class ShadowQyJniApi {

	private static String rootPath;
	private static String scene;
	private static int width, height;
	private static long framesRendered;
	private static float scale;
	private static float pitch, yaw, roll;
	private static float pitchMin, pitchMax, rollMin, rollMax;
	private static float[] targetPos;
	private static float[] targetScale;
	private static int showType;
	private static float dx, dy, sr, ag, step, outXY, spanAg;
	private static boolean inv, pow;
	private static int current;
	private static final Set<Long> visibleUsers = new HashSet<>();

	static {
		reset();
	}

	/** The state of a renderer that was never initialized: no limits on the camera, scale 1. */
	@Resetter
	public static void reset() {
		rootPath = null;
		scene = null;
		width = height = 0;
		framesRendered = 0;
		scale = 1f;
		pitch = yaw = roll = 0f;
		pitchMin = rollMin = -Float.MAX_VALUE;
		pitchMax = rollMax = Float.MAX_VALUE;
		targetPos = new float[] {0f, 0f, 0f};
		targetScale = new float[] {1f, 1f, 1f};
		showType = 0;
		dx = dy = sr = ag = step = outXY = spanAg = 0f;
		inv = pow = false;
		current = 0;
		visibleUsers.clear();
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}

	@Implementation
	protected static void Initialize(String path) {
		reset();
		rootPath = path;
	}

	@Implementation
	protected static void SetViewport(int w, int h) {
		width = w;
		height = h;
	}

	@Implementation
	protected static void Render() {
		if (rootPath != null && width > 0 && height > 0) {
			framesRendered++;
		}
	}

	@Implementation
	protected static void Scale(float s) { scale *= s; }
	@Implementation
	protected static void ScaleEx(float s) { scale = s; }
	@Implementation
	protected static float GetScale() { return scale; }

	@Implementation
	protected static void MakeVisible(long userId, int visible) {
		if (visible != 0) visibleUsers.add(userId); else visibleUsers.remove(userId);
	}

	@Implementation
	protected static void MakeCurrent(int index) { current = index; }
	@Implementation
	protected static int GetCurrent() { return current; }

	@Implementation
	protected static void MoveCamera(float x, float y, float z) {
		MoveCameraEx(pitch + x, yaw + y, roll + z);
	}

	@Implementation
	protected static void MoveCameraEx(float x, float y, float z) {
		pitch = clamp(x, pitchMin, pitchMax);
		yaw = y;
		roll = clamp(z, rollMin, rollMax);
	}

	@Implementation
	protected static void SetCameraPitchMinMax(float pitchMin, float pitchMax) {
		ShadowQyJniApi.pitchMin = pitchMin;
		ShadowQyJniApi.pitchMax = pitchMax;
		pitch = clamp(pitch, pitchMin, pitchMax);
	}

	@Implementation
	protected static void SetCameraRollMinMax(float rollMin, float rollMax) {
		ShadowQyJniApi.rollMin = rollMin;
		ShadowQyJniApi.rollMax = rollMax;
		roll = clamp(roll, rollMin, rollMax);
	}

	@Implementation
	protected static float GetCameraPitch() { return pitch; }
	@Implementation
	protected static float GetCameraYaw() { return yaw; }
	@Implementation
	protected static float GetCameraRoll() { return roll; }

	/** Moves the target by the given angles and returns the distance it moved. */
	@Implementation
	protected static float MoveTarget(float pitch, float yaw, float roll) {
		targetPos[0] += pitch;
		targetPos[1] += yaw;
		targetPos[2] += roll;
		return (float) Math.sqrt(pitch * pitch + yaw * yaw + roll * roll);
	}

	@Implementation
	protected static float[] GetTargetPos() { return targetPos.clone(); }

	/** Multiplies the target's scale and returns its new x scale. */
	@Implementation
	protected static float ScaleTarget(float x, float y, float z) {
		targetScale[0] *= x;
		targetScale[1] *= y;
		targetScale[2] *= z;
		return targetScale[0];
	}

	@Implementation
	protected static float[] GetTargetScale() { return targetScale.clone(); }
	@Implementation
	protected static void SetShowType(int type) { showType = type; }
	@Implementation
	protected static int GetShowType() { return showType; }
	@Implementation
	protected static void SetDx(float dx) { ShadowQyJniApi.dx = dx; }
	@Implementation
	protected static void SetDy(float dy) { ShadowQyJniApi.dy = dy; }
	@Implementation
	protected static void SetSr(float sr) { ShadowQyJniApi.sr = sr; }
	@Implementation
	protected static void SetAg(float ag) { ShadowQyJniApi.ag = ag; }
	@Implementation
	protected static void SetStep(float s) { step = s; }
	@Implementation
	protected static float GetStep() { return step; }
	@Implementation
	protected static void SetOutXY(float outXY) { ShadowQyJniApi.outXY = outXY; }
	@Implementation
	protected static float GetOutXY() { return outXY; }
	@Implementation
	protected static void SetSpanAg(float spanAg) { ShadowQyJniApi.spanAg = spanAg; }
	@Implementation
	protected static float GetSpanAg() { return spanAg; }
	@Implementation
	protected static void SetInv(boolean inv) { ShadowQyJniApi.inv = inv; }
	@Implementation
	protected static boolean GetInv() { return inv; }
	@Implementation
	protected static void SetPow(boolean pow) { ShadowQyJniApi.pow = pow; }
	@Implementation
	protected static void Destroy() { reset(); }
	@Implementation
	protected static void ChangeCurFScene(String scene) { ShadowQyJniApi.scene = scene; }
}
