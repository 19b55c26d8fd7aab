/*
 * Opens one hardware camera through the compat holder, sets its display orientation and preview
 * size, and streams preview into a SurfaceTexture. Callers use open, then setPreviewTexture and
 * startPreview, then release (or resumePreview); getInstance hands every caller the same object,
 * so all of them share the camera, the params and the previewing flag. Tap-to-focus turns view
 * pixels into the camera's -1000..1000 area space, sets focus and metering areas, starts autofocus
 * and, if a focus indicator view is set, runs a scale-and-fade animation on it.
 */
package com.letv.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cameracompat.core.device.CameraConfigurator;
import com.cameracompat.core.device.CameraFallback;
import com.cameracompat.core.device.CameraHolder;
import com.cameracompat.core.device.CameraOpenException;
import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.util.LeLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机管理
 * 
 */
public final class CameraController {

	private static CameraController instance;
	private Camera camera;
	// 摄像头预览画面输出的纹理
	private SurfaceTexture previewTexture;
	private CameraParams cameraParams;
	private int previewWidth, previewHeight;
	/**
	 * When true, open adds 90 degrees to the rotation it computes from the sensor orientation.
	 */
	private boolean displayRotated = false;
	/**
	 * Set true only after startPreview succeeds; release and resumePreview clear it.
	 */
	private boolean previewing = false;
	// 聚焦框View
	View focusIndicator = null;
	View previewView = null;
	private boolean meteringEnabled = true;
	// 聚焦框大小
	private int focusSize = 200;
	private Matrix focusMatrix;

	/**
	 * Clamps into the -1000..1000 range that Camera.Area rectangles use; toFocusRect applies it to
	 * the right and bottom edges.
	 */
	private static int clampCoordinate(int coords) {
		// -1000~1000
		if (coords > 1000) {
			coords = 1000;
		} else if (coords < -1000) {
			coords = -1000;
		}
		return coords;
	}

	/**
	 * Receives the result of the autoFocus call that focusOnTouch makes.
	 */
	private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusHandler(this);
	private AnimatorSet focusAnimator;

	/**
	 * Builds a focusSize-wide square centred on a point already in -1000..1000 space, clamping
	 * each edge. Example: with focusSize 200, a touch at (-1000, 0) gives left clamp(-1100) =
	 * -1000 and right clamp(-800) = -800, so the result is (-1000, -100, -800, 100).
	 */
	private final Rect toFocusRect(float touchx, float touchy) {
		int size = Float.valueOf(1.0f * focusSize).intValue();
		int left = clampToBounds((int) touchx - size / 2);
		int top = clampToBounds((int) touchy - size / 2);
		RectF rect = new RectF(left, top, clampCoordinate(left + size), clampCoordinate(top + size));
		// focusOnTouch sets focusMatrix to a new identity Matrix before calling here, so this
		// mapping leaves the rect unchanged.
		focusMatrix.mapRect(rect);
		return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
	}

	/**
	 * Opens the camera through CameraHolder and configures it. Open or configure failures are only
	 * logged, so localCamera may still be null at the ensureCamera step.
	 */
	private final static Camera openCamera(CameraParams cameraParams, Context context) {
		CameraFallback cameraManager = CameraFallback.getInstance();
		Camera localCamera = null;
		try {
			localCamera = CameraHolder.getInstance().open(cameraParams.getCameraId());
			if (localCamera != null) {
				CameraConfigurator.getInstance().configure(context, localCamera.getParameters(), cameraParams.getCameraId());
			}
		} catch (CameraOpenException e) {
			e.printStackTrace();
			LeLog.e("摄像头打开失败", e);
		} catch (Exception e) {
			e.printStackTrace();
			LeLog.e("摄像头打开失败", e);
		}
		// Runs on every path, including when the open attempt failed, and its result is what open
		// stores.
		localCamera = cameraManager.ensureCamera(context, localCamera, cameraParams.getCameraId());
		return localCamera;
	}

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}

	/**
	 * Reads cameraParams, so open must run first. Sets previewWidth/previewHeight and writes the
	 * chosen size into parameters. An empty list from the camera would make sizes.get(0) throw.
	 */
	private final void chooseBestPreviewSize(Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		previewWidth = 0;
		previewHeight = 0;
		int min = 0;
		// min is the larger requested side. A 1280x720 request gives min 1280.
		if (cameraParams.getWidth() > cameraParams.getHeight()) {
			min = cameraParams.getWidth();
		} else {
			min = cameraParams.getHeight();
		}
		// Takes the first listed size whose width and height both exceed min, in the camera's own
		// list order.
		for (Camera.Size size : sizes) {
			if (size.width > min && size.height > min) {
				previewWidth = size.width;
				previewHeight = size.height;
				break;
			}
		}
		// If no size qualifies, falls back to the widest supported size. When widths tie, the
		// earlier one in the list is kept.
		if (previewWidth == 0 || previewHeight == 0) {
			previewWidth = sizes.get(0).width;
			previewHeight = sizes.get(0).height;
			for (Camera.Size size : sizes) {
				if (size.width > previewWidth) {
					previewWidth = size.width;
					previewHeight = size.height;
				}
			}
		}
		LeLog.d("设置给Camera的尺寸,width:" + previewWidth + ",height:" + previewHeight);
		parameters.setPreviewSize(previewWidth, previewHeight);
	}

	private static int clampToBounds(int touchCoordinateInCameraReper) {
		if (touchCoordinateInCameraReper > 1000) {
			touchCoordinateInCameraReper = 1000;
		} else if (touchCoordinateInCameraReper < -1000) {
			touchCoordinateInCameraReper = -1000;
		}
		return touchCoordinateInCameraReper;
	}

	/**
	 * 是否开启补光灯
	 * 
	 * @param open
	 * @return 是否支持
	 */
	public final int toggleTorch(boolean open) {
		// Returns 1 once a flash mode has been written to the camera. It returns 0 when there is
		// no camera or params, on the front-facing check, when flash modes are not listed, or when
		// setParameters throws.
		int torchState = 0;
		if (camera != null) {
			Camera.Parameters cameraParameters = camera.getParameters();
			if (cameraParams != null) {
				List<String> flashModes = cameraParameters.getSupportedFlashModes();
				// Compares the camera id with the front-facing constant, so torch changes are
				// skipped for that id.
				if (cameraParams != null && cameraParams.getCameraId() != Camera.CameraInfo.CAMERA_FACING_FRONT
						&& flashModes != null) {
					if (open) {
						if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
							cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						}
					} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
						cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					}
					try {
						// Applies whatever mode cameraParams now holds. If the requested mode is
						// unsupported, the earlier stored mode is applied again and 1 is still
						// returned.
						cameraParameters.setFlashMode(cameraParams.getFlashMode());
						camera.setParameters(cameraParameters);
						torchState = 1;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return torchState;
	}

	/**
	 * 打开摄像头
	 * 
	 * @param context
	 * @param cameraParams
	 * @param displayRotated
	 * @return
	 */
	public final Camera open(final Context context, final CameraParams cameraParams, final boolean displayRotated) {
		// Stores displayRotated and cameraParams before opening, because chooseBestPreviewSize
		// reads them. If no camera results, it returns null and parameters are left untouched.
		this.displayRotated = displayRotated;
		this.cameraParams = cameraParams;
		try {
			camera = openCamera(cameraParams, context);
		} catch (Exception e) {
			LeLog.e("无法获取摄像头对象", e);
		}
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(this.cameraParams.getCameraId(), cameraInfo);
			int degrees = 0;
			if (this.displayRotated) {
				degrees = 90;
			}
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Front camera example: sensor orientation 270, not rotated, gives (270+0)%360 =
				// 270 and then (360-270)%360 = 90 after the mirror step.
				degrees = (cameraInfo.orientation + degrees) % 360;
				degrees = (360 - degrees) % 360; // compensate the mirror
			} else {
				// back-facing
				degrees = (cameraInfo.orientation - degrees + 360) % 360;
			}
			camera.setDisplayOrientation(degrees);

			chooseBestPreviewSize(parameters);
			camera.setParameters(parameters);
		}
		return camera;
	}

	/**
	 * 设置摄像头预览画面所在的View
	 * 
	 * @param previewTexture
	 *            一般使用{@code SurfaceTexture}
	 */
	public final void setPreviewTexture(SurfaceTexture previewTexture) {
		if (previewTexture != null) {
			this.previewTexture = previewTexture;
		} else {
			throw new RuntimeException("传给Camera的View为空");
		}
	}

	/**
	 * 设置预览Camera画面的View
	 * 
	 * @param previewView
	 */
	public final void setPreviewView(View previewView) {
		this.previewView = previewView;
	}

	/**
	 * 点击聚焦
	 * 
	 * @param event
	 * @return
	 */
	public final boolean focusOnTouch(MotionEvent event) {
		// Needs setPreviewView to have been called, since the view's size scales the touch. It
		// returns true whenever focus-on-touch is enabled, even with no camera, and false
		// otherwise.
		if (cameraParams.isFocusOnTouch()) {
			focusMatrix = new Matrix();
			if (camera != null) {
				camera.cancelAutoFocus();
				final float touchx = event.getX();
				final float touchy = event.getY();
				// Normalises the touch to 0..1 and maps that to -1000..1000. The centre of the
				// view maps to 0, and x=0 maps to -1000.
				float centerX = 1.0f * touchx / previewView.getWidth();
				float centerY = 1.0f * touchy / previewView.getHeight();
				final float touchX = centerX * 2000.0f - 1000.0f;
				final float touchY = centerY * 2000.0f - 1000.0f;
				Rect touchFocusRect = toFocusRect(touchX, touchY);
				Rect touchMeteringRect = toFocusRect(touchX, touchY);

				Camera.Parameters params = camera.getParameters();
				if (params.getMaxNumFocusAreas() > 0) {
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					List<Camera.Area> listFocusArea = new ArrayList<Camera.Area>();
					// Focus area weight 600 and metering area weight 400, within Camera.Area's
					// 1..1000 range; each list holds one area.
					listFocusArea.add(new Camera.Area(touchFocusRect, 600));
					params.setFocusAreas(listFocusArea);
				}
				if (meteringEnabled && (params.getMaxNumMeteringAreas() > 0)) {
					List<Camera.Area> listMeteringArea = new ArrayList<Camera.Area>();
					listMeteringArea.add(new Camera.Area(touchMeteringRect, 400));
					params.setMeteringAreas(listMeteringArea);
				}
				camera.setParameters(params);
				camera.autoFocus(autoFocusCallback);
				if (focusIndicator != null) {
					if (cameraParams.isFocusOnAnimation()) {
						// Cancels a running animation so a new tap restarts the indicator from the
						// start.
						if (focusAnimator != null && focusAnimator.isRunning()) {
							focusAnimator.cancel();
						}
						ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(focusIndicator, "scaleX",
								new float[] { 1.5f, 1.0f });
						localObjectAnimator1.setDuration(500);
						ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(focusIndicator, "scaleY",
								new float[] { 1.5f, 1.0f });
						localObjectAnimator2.setDuration(500);
						ObjectAnimator animatorIn = ObjectAnimator.ofFloat(focusIndicator, "alpha", new float[] { 0.0F,
								1.0f });
						animatorIn.setDuration(500);
						ObjectAnimator animatorStay = ObjectAnimator.ofFloat(focusIndicator, "alpha", new float[] {
								1.0f, 1.0f });
						animatorStay.setDuration(1000);
						ObjectAnimator animatorOut = ObjectAnimator.ofFloat(focusIndicator, "alpha", new float[] {
								1.0f, 0.0F });
						animatorOut.setDuration(100);
						focusAnimator = new AnimatorSet();
						focusAnimator.addListener(new FocusAnimatorListener(this, touchx, touchy));
						focusAnimator.setInterpolator(new LinearInterpolator());
						// 执行动画顺序： 缩放和渐现同时执行->停留一段时间->渐隐
						focusAnimator.play(localObjectAnimator1).with(localObjectAnimator2);
						focusAnimator.play(localObjectAnimator2).with(animatorIn);
						focusAnimator.play(animatorStay).after(animatorIn);
						focusAnimator.play(animatorOut).after(animatorStay);
						focusAnimator.start();
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 停止预览，释放摄像头
	 */
	public final void resumePreview() {
		// Does nothing unless previewing. Otherwise it releases the camera, so open must run again
		// before the next preview.
		if (previewing) {
			previewing = false;
			release();
		}
	}

	/**
	 * 设置聚焦框
	 * 
	 * @param focusIndicator
	 */
	public final void setFocusIndicator(View focusIndicator) {
		this.focusIndicator = focusIndicator;
		// Hides the indicator straight away; the focus animation is what fades it in. Passing null
		// throws here.
		this.focusIndicator.setVisibility(View.GONE);
	}

	/**
	 * 开始预览Camera
	 * 
	 */
	public final boolean startPreview() {
		if (camera != null) {
			try {
				try {
					// A failure to attach the texture is only logged, and startPreview is still
					// called.
					camera.setPreviewTexture(previewTexture);
				} catch (IOException e) {
					LeLog.e("设置摄像头预览View失败", e);
				}
				camera.startPreview();
				previewing = true;
			} catch (Exception e) {
				previewing = false;
				LeLog.e("打开摄像头失败", e);
				e.printStackTrace();
			}
		} else {
			LeLog.d("没有获取到摄像头");
			previewing = false;
		}
		return previewing;
	}

	/**
	 * 释放摄像头
	 */
	public final void release() {
		if (camera != null) {
			// Does nothing when there is no camera. Clearing the field means a later startPreview
			// finds no camera until open runs again.
			camera.lock();
			camera.setPreviewCallback(null);
			CameraHolder.getInstance().release();
			LeLog.d("关闭摄像头");
			previewing = false;
			camera = null;
		}
	}

	/**
	 * 摄像头如果是打开状态则认为是在预览摄像头画面
	 * 
	 * @return 是否在预览摄像头画面
	 */
	public final boolean isPreviewing() {
		return previewing;
	}

	public final int getPreviewWidth() {
		return previewWidth;
	}

	public final int getPreviewHeight() {
		return previewHeight;
	}
}
