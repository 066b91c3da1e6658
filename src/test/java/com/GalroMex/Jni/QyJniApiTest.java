package com.GalroMex.Jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The panorama renderer (qyJniApi) over its stand-in: what the calls set is what it reads back. */
@RunWith(RobolectricTestRunner.class)
public class QyJniApiTest {

	@Before
	public void destroyRenderer() {
		qyJniApi.Destroy();
	}

	@Test
	public void job29_initializeRenderAndMoveThePanorama() {
		String root = qyJniApi.getRootPath(qyJniApi.sRootDir);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GalroMex", root);
		assertTrue(root.endsWith("/GalroMex"));

		qyJniApi.Initialize(root);
		qyJniApi.SetViewport(1280, 720);
		qyJniApi.Render();
		qyJniApi.Scale(2f);
		qyJniApi.Scale(1.5f);
		assertEquals(3f, qyJniApi.GetScale(), 0f);

		qyJniApi.MoveCamera(10f, 30f, 5f);
		qyJniApi.MoveCamera(5f, -10f, 0f);
		assertEquals(15f, qyJniApi.GetCameraPitch(), 0f);
		assertEquals(20f, qyJniApi.GetCameraYaw(), 0f);
		assertEquals(5f, qyJniApi.GetCameraRoll(), 0f);

		assertEquals(5f, qyJniApi.MoveTarget(3f, 4f, 0f), 1e-6f);
		assertArrayEquals(new float[] {3f, 4f, 0f}, qyJniApi.GetTargetPos(), 0f);
		assertEquals(2f, qyJniApi.ScaleTarget(2f, 3f, 1f), 0f);
		assertArrayEquals(new float[] {2f, 3f, 1f}, qyJniApi.GetTargetScale(), 0f);

		qyJniApi.SetShowType(2);
		qyJniApi.MakeCurrent(1);
		assertEquals(2, qyJniApi.GetShowType());
		assertEquals(1, qyJniApi.GetCurrent());
	}

	@Test
	public void cameraMovesStopAtThePitchLimits() {
		qyJniApi.Initialize(qyJniApi.getRootPath(qyJniApi.sRootDir));
		qyJniApi.SetCameraPitchMinMax(-30f, 45f);
		qyJniApi.MoveCamera(40f, 0f, 0f);
		qyJniApi.MoveCamera(40f, 0f, 0f);
		assertEquals(45f, qyJniApi.GetCameraPitch(), 0f);
		qyJniApi.MoveCamera(-200f, 0f, 0f);
		assertEquals(-30f, qyJniApi.GetCameraPitch(), 0f);
		qyJniApi.MoveCameraEx(60f, 90f, 0f);
		assertEquals(45f, qyJniApi.GetCameraPitch(), 0f);
		assertEquals(90f, qyJniApi.GetCameraYaw(), 0f);
	}

	@Test
	public void destroyResetsTheRenderer() {
		qyJniApi.Initialize(qyJniApi.getRootPath(qyJniApi.sRootDir));
		qyJniApi.ScaleEx(4f);
		qyJniApi.MoveCameraEx(10f, 20f, 30f);
		qyJniApi.MoveTarget(1f, 2f, 3f);
		qyJniApi.SetShowType(3);
		qyJniApi.SetStep(0.5f);
		qyJniApi.SetInv(true);

		qyJniApi.Destroy();
		assertEquals(1f, qyJniApi.GetScale(), 0f);
		assertEquals(0f, qyJniApi.GetCameraPitch(), 0f);
		assertEquals(0f, qyJniApi.GetCameraYaw(), 0f);
		assertArrayEquals(new float[] {0f, 0f, 0f}, qyJniApi.GetTargetPos(), 0f);
		assertEquals(0, qyJniApi.GetShowType());
		assertEquals(0f, qyJniApi.GetStep(), 0f);
		assertEquals(false, qyJniApi.GetInv());
	}
}
