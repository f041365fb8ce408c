/*
 * Renders YUV video frames with OpenGL ES 2.0: the Y and chroma planes are uploaded as luminance
 * textures, and a fragment shader converts them to RGB on a full-screen quad. Producer threads
 * pass frames to one of the feedData overloads, which copy them into the y, u, v or uv heap
 * buffers while holding the object lock. The GL thread's onDrawSelf then uploads those buffers and
 * draws. The quad is placed by a 4x4 matrix that the calculateCallback methods build through
 * Gl2Utils (fit, flip, rotate), and the vertex shader then applies mZoom and the Tx/Ty pan.
 * setDataSize must run before feedData, because it allocates the planes and sets draw and
 * buffersize.
 */
package com.norbeza.android.ikPlayer;

import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import com.norbeza.android.Mylog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class DrawHelper {
	/**
	 * Used only for the warning logged when the program fails to link.
	 */
	private static String TAG = "MyGLProgram";
	
	/**
	 * Reference matrix from Gl2Utils; matrix starts as a copy of it, and mdirectZoom and move read
	 * its entries 0, 1, 4 and 5 to bound panning.
	 */
	public static final float[] OM = Gl2Utils.getOriginalMatrix();
    private static float coordVertices[] = new float[] { 0.0f, 1.0f,	   //左下/
			 										  1.0f, 1.0f,	   //右下/
			 										  0.0f, 0.0f,	   //左上/
			 										  1.0f, 0.0f };    //右上/
    private static float coordVertices_st[] = new float[] { 1.0f, 1.0f,	   //左下/
																					  0.0f, 1.0f,	   //右下/
																					  1.0f, 0.0f,	   //左上/
																					  0.0f, 0.0f };    //右上/
    private static float coordVertices_sw[] = new float[] { 0.0f, 0.0f,	   //左下/
																					  1.0f, 0.0f,	   //右下/
																					  0.0f, 1.0f,	   //左上/
																					  1.0f, 1.0f };    //右上/

    private int ct;
    private boolean isProgBuilt;
    private int mProgram;
    /**
     * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * two floats per vertex, which matches the 8-byte stride given to glVertexAttribPointer.
     */
    float squareVertices[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    private int mVertexCount = 0;
	private FloatBuffer mVertexBuffer = null;
	private FloatBuffer mCoordBuffer = null;
	/**
	 * Texture names generated in initShader: index 0 holds Y, index 1 holds U or the interleaved
	 * chroma plane, and index 2 holds V.
	 */
	private int[] mPlanarTextureHandles = new int[3];
	/**
	 * Sampler uniform locations; onDrawSelf queries them again on every drawn frame.
	 */
	private int[] mSampleHandle = new int[3];
	private int mPositionHandle = -1;
	private int mCoordHandle = -1;
	private int yuvTypeHandle = -1;
	private int mVPMatrixHandle = -1;
	private int mExblackHandle = -1;
	private int ZoomHandle = -1;
	/**
	 * Placeholder view size until onSurfaceChanged or setViewSize reports the real one.
	 */
	private int viewWidth = 720;
	private int viewHeight = 1280;
	/**
	 * Largest frame length feedData accepts, set by setDataSize to width*height*3/2 (1280x720
	 * gives 1382400); while it is 0, every non-empty frame is rejected.
	 */
	private int buffersize= 0;
	/**
	 * Set by mfeedData; while true, the next onDrawSelf empties the staged planes instead of
	 * uploading them.
	 */
	private boolean clear=false;
	private boolean dropframe=false;
	private int degree = 0;
	private int mirror = 0;
	private boolean changeMirror=false;
	private boolean changeMatrix = false;
	/**
	 * Starting frame type; this value selects the three-plane path in feedData and onDrawSelf.
	 */
	private int type = 808596553;
	/**
	 * Stays false until setDataSize has allocated the planes, so feedData returns before touching
	 * buffers of the wrong size.
	 */
	private boolean draw=false;
	/**
	 * Size of the staged planes, changed only under the lock, while _video_width and _video_height
	 * feed the matrix arithmetic.
	 */
	private int mVideoWidth=100;
	private int mVideoHeight=100;
	private int _video_width=100;
	private int _video_height=100;
	private int sType = 2;
	private boolean setTexture=true;
	private boolean changeFrameType=true;
	private int tempType=0;
	/**
	 * onDrawSelf returns at once until onSurfaceChanged or setDataSize sets this.
	 */
	private boolean candraw=false;
	private boolean firstdraw=true;
	/**
	 * True for packed frames and after setCameraId, false for plane frames; it selects whether
	 * calculateCallbackOM or the label-based routines shape the matrix.
	 */
	private boolean isCameraStream=false;
	private boolean xx=false;
	private boolean yy=false;
	private int currentangle=0;
	private boolean change=false;
	private boolean changeLable=true;
	/**
	 * Counts matrix recomputations in onDrawSelf; resetting it to 0 makes the next three drawn
	 * frames rebuild the matrix.
	 */
	private int ccount=0;
	/**
	 * When false, zoom, mdirectZoom and move do nothing.
	 */
	private boolean usectrl=false;
	private boolean isFrame=false;
	/**
	 * Calls to onDrawSelf since the last mfeedData; video is shown only once it reaches 6.
	 */
	private int drawIndex = 0;
	/**
	 * Transform uploaded as vMatrix; the calculateCallback methods replace or modify it.
	 */
	private float[] matrix=Arrays.copyOf(OM, 16);
	/**
	 * Empty until setDataSize; onDrawSelf treats a zero capacity as no frame to upload.
	 */
	private ByteBuffer y=ByteBuffer.allocate(0);
	private ByteBuffer u=ByteBuffer.allocate(0);
	private ByteBuffer v=ByteBuffer.allocate(0);
	private ByteBuffer uv=ByteBuffer.allocate(0);
	private int width=0;
	private int height=0;
	/**
	 * Camera facing, orientation and display rotation, read by calculateCallbackOM for packed
	 * camera frames.
	 */
	private int cameraId= Camera.CameraInfo.CAMERA_FACING_FRONT;
	private boolean LANDSCAPE = true; 
	private boolean initCameraId = false;
	private int DisplayRotation = 90;
	/**
	 * Orientation label taken from the plane feedData; it picks the branch in
	 * calculateCallbackCamera and calculateCallbackScreen2.
	 */
	private int currentlable=-1;
	/**
	 * Flip and rotation applied by calculateCallbackOM2 when customView is on.
	 */
	private boolean vflipx=false;
	private boolean vflipy=false;
	private int angle=0;
	/**
	 * Fit mode passed to every getMatrix call.
	 */
	private int scaleType = 2;
	private boolean customView=false;
	private int mScaleHandle = -1;
	private int mMoveHandle = -1;
    /**
     * Zoom factor kept within 1 to 5; Tx, Ty and Tz are added to the clip position as the pan
     * offset.
     */
    float mZoom = 1.0f;
	float Tx = 0.0f;
	float Ty = 0.0f;
	float Tz = 0.0f;
	/**
	 * Say which axes the second pan clamp in zoom, mdirectZoom and move applies to; the matrix
	 * routines set them from the aspect comparison.
	 */
	boolean MX=true;
	boolean MY=true;
	/**
	 * Last view and video aspect ratios, stored by calculateCallbackCamera.
	 */
	float idiff=1.0f;
	float vdiff=1.0f;
	/**
	 * 0 while onDrawSelf is running, 1 once it has returned.
	 */
	int mrender=0;
    /**
     * Texture-coordinate sets chosen by initVertexData from degree; with this one the bottom-left
     * vertex samples t=1, so the first row of the buffer appears at the top.
     */
    private float[] mCoordVertices0 = { 0.0f, 1.0f,
                                        1.0f, 1.0f,
                                        0.0f, 0.0f,
                                        1.0f, 0.0f };
    
    /**
     * Both axes reversed relative to the 0-degree set, which turns the picture upside down.
     */
    private float[] mCoordVertices180 = { 1.0f, 0.0f,
                                          0.0f, 0.0f,
                                          1.0f, 1.0f,
                                          0.0f, 1.0f };
    
    private float[] mCoordVertices270 = { 0.0f, 0.0f,
                                          0.0f, 1.0f,
                                          1.0f, 0.0f,
                                          1.0f, 1.0f };
    
    private float[] mCoordVertices90 = { 1.0f, 1.0f,
                                         1.0f, 0.0f,
                                         0.0f, 1.0f,
                                         0.0f, 0.0f };
    
    private float pos[] = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };

    private float coord[] = {

            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

	/**
	 * Applies vMatrix, scales only x and y by scale, then adds Translation; with w=1, zoom 2 and
	 * Tx 0.5, a corner at x=1 lands at 2.5.
	 */
	String vertexShaderCode =
			"attribute vec4 vPosition;" +
			"attribute vec2 texCoord;" +
			"uniform mat4 vMatrix;" +
			"uniform float scale;"+
			"uniform vec4 Translation;"+
			"varying vec2 tc;" +
			"void main() {" +
			"gl_Position =vMatrix*vPosition;" +
			"gl_Position.x=gl_Position.x*scale;"+
			"gl_Position.y=gl_Position.y*scale;"+
			"gl_Position=gl_Position+Translation;"+
			"tc = texCoord;" +
			"}";

	/**
	 * Uses limited-range YUV-to-RGB coefficients: Y=16 with U=V=128 gives black, and Y=235 gives
	 * (219/255)*1.164≈1.0, which is white. A nonzero myblack outputs vec4(0.0) instead of the
	 * frame.
	 */
	String fragmentShaderCode =
			"precision mediump float;" +
			"uniform sampler2D samplerY;" +
			"uniform sampler2D samplerU;" +
			"uniform sampler2D samplerV;" +
			"uniform sampler2D samplerUV;" +
			"uniform int yuvType;" +
			"uniform int myblack;" +
			"varying vec2 tc;" +
			"void main() {" +
			"  vec4 c = vec4((texture2D(samplerY, tc).r - 16./255.) * 1.164);" +
			"  vec4 U; vec4 V;" +
			"  if (yuvType == 0){" + //YU12、I420
			"    U = vec4(texture2D(samplerU, tc).r - 128./255.);" +
			"    V = vec4(texture2D(samplerV, tc).r - 128./255.);" + 
			"  } else if (yuvType == 1){" + //NV12
			"    U = vec4(texture2D(samplerUV, tc).r - 128./255.);" + //UV usually NV12, or NV21
			"    V = vec4(texture2D(samplerUV, tc).a - 128./255.);" + //UV usually NV12, or NV21
			"  } else {" + //NV21
			"    U = vec4(texture2D(samplerUV, tc).a - 128./255.);" + //UV usually NV12, or NV21
			"    V = vec4(texture2D(samplerUV, tc).r - 128./255.);" + //UV usually NV12, or NV21
			"  } " +
			"  c += V * vec4(1.596, -0.813, 0, 0);" +
			"  c += U * vec4(0, -0.392, 2.017, 0);" +
			"  c.a = 1.0;"+
			"if(myblack==0){"+
			"  gl_FragColor = c;" +
			"}else{"+
			"gl_FragColor=vec4(0.0);"+
			"}" + 
			"}";
	private final String fragmentShaderCode2 ="#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;" +
			"varying vec2 tc;\n" +
			"uniform int yuvType;" +
			"uniform int myblack;"+
			"uniform samplerExternalOES s_texture;\n" +
			"void main() {" +
			"  gl_FragColor = texture2D(s_texture, tc);\n" +
			"}";
	/**
	 * Builds the vertex buffers and then the GL program, so a GL context must be current on the
	 * calling thread.
	 */
	public DrawHelper() {
		initVertexData();
		initShader();
	}
	
	/**
	 * For plane frames only; it returns for camera streams. It compares m1 (view aspect) with m2
	 * (video aspect), or with m3 (its inverse) for labels that show the frame turned 90 degrees.
	 * The comparison sets MX/MY; the fit then uses the swapped size where needed, followed by a
	 * flip and rotation. Example: a 720x1280 view gives m1=0.5625, and a 1280x720 video gives
	 * m2≈1.78>m1, so MX=false and MY=true.
	 */
	private void calculateCallbackCamera(){
		if(isCameraStream)
			return;
		if (customView) 
			calculateCallbackOM2();
		else {
		// The lock keeps matrix, MX and MY consistent with the feed threads that change
		// currentlable.
		synchronized (this) {
			float m1=viewWidth*1.0f/viewHeight;// vdiff
			float m2=_video_width*1.0f/_video_height;// idiff
			idiff=m2;
			vdiff=m1;
			float m3=_video_height*1.0f/_video_width;
			boolean swap=false;
			int aangle=0;
			matrix=Gl2Utils.getOriginalMatrix();
			if(currentlable==1129136432){
				   if(m2==m1){
						   MX=true;
						   MY=true;
				   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
						   	 viewWidth, viewHeight);
				   }				   
				   else if(m2>m1){
						   MX=false;
						   MY=true;
				   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
						   	 viewWidth, viewHeight);
				   }				   
				   else {
						   MX=true;
						   MY=false;
				   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
						   	 viewWidth, viewHeight);
				   }				   
				   swap=false;
				   aangle=0;
				   }else if(currentlable==1129136441){
					   // The frame is turned, so its displayed aspect is m3; 1280x720 video in a
					   // 720x1280 view gives m3=0.5625=m1, which sets both flags.
					   if(m3==m1){
						   MX=true;
						   MY=true;
					   }
					   else if(m3>m1){
						   MX=false;
						   MY=true;
					   }
					   else {
						   MX=true;
						   MY=false;
					   }
					   // Every branch passes height before width, so the fit uses the rotated
					   // frame size.
					   if(m2==m1)
					   {
						   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
								   	 viewWidth, viewHeight);
					   }
					   else if(m2>m1){
						   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
								   	 viewWidth, viewHeight);
					   }
					   else {
						   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
								   	 viewWidth, viewHeight);
					   }
					   swap=true;
					   aangle=90;
				   }
				   else if(currentlable==1129136433){
					   if(m2==m1){
						   MX=true;
						   MY=true;
					   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
							   	 viewWidth, viewHeight);
					   }
					   else if(m2>m1){
						   MX=false;
						   MY=true;
					   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
							   	 viewWidth, viewHeight);
					   }
					   else{ 
						   MX=true;
						   MY=false;
					   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
							   	 viewWidth, viewHeight);
					   }
					   swap=false;
					   aangle=180;
				   }else if(currentlable==1129136434){
					   if(m3==m1){
						   MX=true;
						   MY=true;
					   }
					   else if(m3>m1){
						   MX=false;
						   MY=true;
					   }
					   else {
						   MX=true;
						   MY=false;
					   }
					   if(m2==m1)
					   {
						   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
								   	 viewWidth, viewHeight);
					   }
					   else if(m2>m1){
						   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
								   	 viewWidth, viewHeight);
					   }
					   else{
						   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
								   	 viewWidth, viewHeight);
					   }
					   swap=false;
					   aangle=90;
				   }else{
						   MX=true;
						   MY=true;
					 MatrixUtils.getMatrix(matrix, scaleType, _video_width, _video_height,
						 	 viewWidth, viewHeight);
					 swap=false;
					 aangle=0;
				   }
			// Flip runs before rotate, so the flip acts in the frame's own axes.
			Gl2Utils.flip(matrix, swap, false);
			Gl2Utils.rotate(matrix, aangle);
			}
		}	
	}
	
	
	/**
	 * For packed camera frames. For other streams it only resets ccount so onDrawSelf rebuilds
	 * through calculateCallbackOMFrame. In landscape it fits the unswapped size and rotates by
	 * DisplayRotation-90, so 270 gives 180 and 90 gives 0; the front camera also flips x. In
	 * portrait it fits the swapped size.
	 */
	private void calculateCallbackOM() {
		if(!isCameraStream){
			ccount=0;
			changeLable=true;
			return;
		}
		if (customView) {
			calculateCallbackOM2();
			return;
		}
		if (LANDSCAPE) {// 前置摄像头显示，需要左右翻转，后置不用 Camera.CameraInfo.CAMERA_FACING_FRONT
			Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					viewWidth, viewHeight);
			if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				if (DisplayRotation == 270) {
					Gl2Utils.flip(matrix,true,false);
					Gl2Utils.rotate(matrix, DisplayRotation - 90);
				} else if (DisplayRotation == 90) {
					Gl2Utils.flip(matrix,true,false);
					Gl2Utils.rotate(matrix, DisplayRotation - 90);
				} else {
					Gl2Utils.flip(matrix,true,false);
					Gl2Utils.rotate(matrix, 0);
				}
			} else {
				if (DisplayRotation == 270) {
					Gl2Utils.flip(matrix,false,false);
					Gl2Utils.rotate(matrix, DisplayRotation - 90);
				} else if (DisplayRotation == 90) {
					Gl2Utils.flip(matrix,false,false);
					Gl2Utils.rotate(matrix, DisplayRotation - 90);
				} else {
					Gl2Utils.flip(matrix,false,false);
					Gl2Utils.rotate(matrix, 0);
				}
			}

		} else {// 竖屏
			Gl2Utils.getMatrix(matrix, scaleType, _video_height, _video_width,
					viewWidth, viewHeight);
			// At display rotation 0 the front camera flips x and rotates 90, and the back camera
			// rotates 270; any other portrait rotation rotates 90, and the front camera flips y.
			if (DisplayRotation == 0) {
				if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					Gl2Utils.flip(matrix,true,false);
					Gl2Utils.rotate(matrix, 90 + DisplayRotation);
				} else {
					Gl2Utils.flip(matrix,false,false);
					Gl2Utils.rotate(matrix, DisplayRotation + 270);
				}
			} else {
				if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					Gl2Utils.flip(matrix,false,true);
					Gl2Utils.rotate(matrix, 90);
				} else {
					Gl2Utils.flip(matrix,false,false);
					Gl2Utils.rotate(matrix, 90);
				}
			}
		}
	}
	/**
	 * Custom view: it resets matrix, fits the swapped size for 90 or 270 (1920x1080 at 270 fits as
	 * 1080x1920), then applies the user flip and angle.
	 */
	private void calculateCallbackOM2(){		
			matrix=Gl2Utils.getOriginalMatrix();
			if(angle==90||angle==270)
				Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
						   	 viewWidth, viewHeight);
			else
			   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			Gl2Utils.flip(matrix,vflipx,vflipy);
			Gl2Utils.rotate(matrix, angle);
	}
	private float canzoom(){		
		return 0.0f;		
	}
	/**
	 * Four labels take the screen routine; every other label takes the camera routine.
	 */
	private void calculateCallbackOMFrame(){
		if(currentlable==1163087408||
				currentlable==1163087417||
				currentlable==1163087409||
				currentlable==1163087410)
			calculateCallbackScreen2();
		else
			calculateCallbackCamera();
	}
	
	/**
	 * Follows the same steps as calculateCallbackCamera without the lock and without a flip. Label
	 * 1163087417 rotates 270; here m3>m1 sets MX true and MY false.
	 */
	private void calculateCallbackScreen2() {
		if(isCameraStream)
			return;
		if (customView) 
			calculateCallbackOM2();
		else {
			float m1=viewWidth*1.0f/viewHeight;// vdiff
			float m2=_video_width*1.0f/_video_height;// idiff
			float m3=_video_height*1.0f/_video_width;
			boolean swap=false;
			int aangle=0;
			matrix=Gl2Utils.getOriginalMatrix();
		   if(currentlable==1163087408){
			   if(m2==m1){
					   MX=true;
					   MY=true;
			   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			   }				   
			   else if(m2>m1){
				   MX=false;
				   MY=true;
			       Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			   }				   
			   else{
				   MX=true;
				   MY=false;
			   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			   }				   
			   swap=false;
			   aangle=0;
		   }else if(currentlable==1163087417){
			   if(m3==m1){
				   MX=true;
				   MY=true;
			   }
			   else if(m3>m1){
				   MX=true;
				   MY=false;
			   }
			   else {
				   MX=false;
				   MY=true;
			   }
			   if(m2==m1)
			   {
			       Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
					   	 viewWidth, viewHeight);
			   }
			   else if(m2>m1){
			       Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
					   	 viewWidth, viewHeight);
			   }
			   else {
			       Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
					   	 viewWidth, viewHeight);
			   }
			   swap=false;
			   aangle=270;
		   }
		   else if(currentlable==1163087409){
			   if(m2==m1){
				   MX=true;
				   MY=true;
			   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			   }
			   else if(m2>m1){
				   MX=false;
				   MY=true;
			   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			   }
			   else {
				   MX=true;
				   MY=false;
			   Gl2Utils.getMatrix(matrix, scaleType, _video_width, _video_height,
					   	 viewWidth, viewHeight);
			   }   
			   swap=false;
			   aangle=0;
		   }
		   else if(currentlable==1163087410){
			   if(m3==m1){
				   MX=true;
				   MY=true;
			   }
			   else if(m3>m1){
				   MX=false;
				   MY=true;
			   }
			   else {
				   MX=true;
				   MY=false;
			   }
			   if(m2==m1)
			   {
			       Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
					   	 viewWidth, viewHeight);
			   }
			   else if(m2>m1){
			       Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
					   	 viewWidth, viewHeight);
			   }
			   else {
				   Gl2Utils.getMatrix(matrix, scaleType, _video_height,_video_width,
						   	 viewWidth, viewHeight);
			   }
			   swap=false;
			   aangle=90;
		   }
		   else {
			   MatrixUtils.getMatrix(matrix, scaleType, _video_width, _video_height,
				 	 viewWidth, viewHeight);
			 
			 swap=false;
			 aangle=0;
		   }
			Gl2Utils.flip(matrix, false, false);
			Gl2Utils.rotate(matrix, aangle);
		}	
	}
	/**
	 * Rebuilds the quad in a new direct buffer, rewound to 0 so GL reads from the first vertex.
	 */
	private void changeScaleType()
	{
		mVertexBuffer.clear();
		mVertexBuffer = ByteBuffer.allocateDirect(squareVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(squareVertices);

		mVertexBuffer.position(0);		
	}
	private void calculateMatix() {}
	/**
	 * Reads and clears one pending GL error flag; the value is dropped, so nothing is logged or
	 * thrown.
	 */
	private void checkGlError(String op) {
		GLES20.glGetError();
	}
	/**
	 * Only logs the width.
	 */
	private void glAdjustAlignment(int avwidth) {
		Mylog.sendlogD("glAdjustAlignment ++++:::" + avwidth);
	}

	/**
	 * Compiles and links the program, then caches the attribute and uniform locations and
	 * generates the three textures. If linking fails, mProgram is 0 and the lookups return -1.
	 */
	private void initShader() {
		 int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
		 vertexShaderCode);
		 int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
				 fragmentShaderCode);
		 mProgram = GLES20.glCreateProgram();
		 checkGlError("glCreateProgram");
		 GLES20.glAttachShader(mProgram, vertexShader);
		 GLES20.glAttachShader(mProgram, fragmentShader);
		 GLES20.glLinkProgram(mProgram);
		int[] linkStatus = new int[2];
		GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
		if (linkStatus[0] != GLES20.GL_TRUE) {
			Log.w(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(mProgram));
			GLES20.glDeleteProgram(mProgram);
			mProgram = 0;
		}
		checkGlError("glCreateProgram");
		mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		mCoordHandle = GLES20.glGetAttribLocation(mProgram, "texCoord");
		yuvTypeHandle = GLES20.glGetUniformLocation(mProgram, "yuvType");
		mVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "vMatrix");
		mExblackHandle=GLES20.glGetUniformLocation(mProgram, "myblack");
		mScaleHandle = GLES20.glGetUniformLocation(mProgram, "scale");
		mMoveHandle = GLES20.glGetUniformLocation(mProgram, "Translation");
		GLES20.glGenTextures(3, mPlanarTextureHandles, 0);
		checkGlError("glGenTextures");
		isProgBuilt = true;
	}
	
	/**
	 * Quad buffers must be direct and in native order because GL reads them outside the Java heap.
	 * degree 360 and any unlisted value fall back to the 0-degree set.
	 */
	private void initVertexData(){
        this.mVertexBuffer = ByteBuffer.allocateDirect(squareVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(squareVertices);
        this.mVertexBuffer.position(0);
		switch (this.degree) {
		case 0: 
			this.mCoordBuffer = ByteBuffer.allocateDirect(mCoordVertices0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(mCoordVertices0);
			this.mCoordBuffer.position(0);			
			break;
		case 90: 
			this.mCoordBuffer = ByteBuffer.allocateDirect(mCoordVertices90.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(mCoordVertices90);
			this.mCoordBuffer.position(0);						
			break;
		case 180: 
			this.mCoordBuffer = ByteBuffer.allocateDirect(mCoordVertices180.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(mCoordVertices180);
			this.mCoordBuffer.position(0);	
			break;
		case 270: 
			this.mCoordBuffer = ByteBuffer.allocateDirect(mCoordVertices270.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(mCoordVertices270);
			this.mCoordBuffer.position(0);	
			break;
		case 360: 
			this.mCoordBuffer = ByteBuffer.allocateDirect(mCoordVertices0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(mCoordVertices0);
			this.mCoordBuffer.position(0);	
			break; 
		default: 
			this.mCoordBuffer = ByteBuffer.allocateDirect(mCoordVertices0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(mCoordVertices0);
			this.mCoordBuffer.position(0);			
			break;
		}
	}

	/**
	 * Returns 0 when the shader cannot be created or does not compile; the compile log is not
	 * read.
	 */
	private int loadShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		if (shader != 0) {
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			if (compiled[0] == 0) {
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}


	/**
	 * Uploads interleaved chroma as LUMINANCE_ALPHA, two bytes per texel: the first byte is read
	 * as .r in the shader and the second as .a. Example: 1280x720 video gives 640x360 texels, or
	 * 460800 bytes.
	 */
	private void textureNV12(ByteBuffer buf, int width, int height, int i,
			int type) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mPlanarTextureHandles[i]);
		if (type == 1) {
			// 设置缩小过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			// 设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// 设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			// 设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
				width, height, 0, GLES20.GL_LUMINANCE_ALPHA,
				GLES20.GL_UNSIGNED_BYTE, buf);
	}

	/**
	 * One byte per texel, read as .r by the shader; filtering and clamping are set only when type
	 * is 1.
	 */
	private void textureYUV(ByteBuffer buf, int width, int height, int i,
			int type) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mPlanarTextureHandles[i]);
		if (type == 1) {
			// 设置缩小过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			// 设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// 设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			// 设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width,
				height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);
	}

	/**
	 * Copies one packed frame into the staged planes. A null array or one longer than buffersize
	 * is dropped; an array shorter than a full frame makes put throw IndexOutOfBoundsException.
	 * Example with a 4x2 frame: Y takes bytes 0-7, U takes 8-9 and V takes 10-11.
	 */
	public void feedData(byte[] src, int type) {
		synchronized (this) {
			// isFrame is set before the draw check, so a frame that arrives before setDataSize
			// still counts toward drawVideoFrame.
			isFrame=true;
			if(!draw)
				return;
			if (this.type != type) {
				this.type = type;
				changeFrameType=true;
			}
			if(src==null||src.length>buffersize)
				return;
			this.clear=false;
			this.isCameraStream=true;
			dropframe=false;
			if (type == 808596553) {
				y.clear();
				u.clear();
				v.clear();
				y.put(src, 0, mVideoWidth * mVideoHeight);
				u.put(src, mVideoWidth * mVideoHeight,
						mVideoWidth * mVideoHeight / 4);
				v.put(src, mVideoWidth * mVideoHeight * 5 / 4,
						mVideoWidth * mVideoHeight / 4);
			} else {
				y.clear();
				uv.clear();
				y.put(src, 0, mVideoWidth * mVideoHeight);
				uv.put(src, mVideoWidth * mVideoHeight, mVideoWidth
						* mVideoHeight / 2);
			}
		}
	}

	/**
	 * Three planes, with chroma at half width and half height, on texture slots 0, 1 and 2.
	 */
	public void feedTextureWithImageData(ByteBuffer y, ByteBuffer u,
			ByteBuffer v, int width, int height) {
		textureYUV(y, width, height, 0, 1);
		textureYUV(u, width / 2, height / 2, 1, 1);
		textureYUV(v, width / 2, height / 2, 2, 1);
	}

	/**
	 * Y on slot 0 and interleaved chroma on slot 1.
	 */
	public void feedTextureWithImageData(ByteBuffer y, ByteBuffer uv,
			int width, int height) {
		textureYUV(y, width, height, 0, 1);
		textureNV12(uv, width / 2, height / 2, 1, 1);
	}

	public boolean isProgramBuilt() {
		return isProgBuilt;
	}

	
	/**
	 * Sets the zoom absolutely; values outside 1 to 5 are ignored. Pan is first clamped to
	 * ±(zoom-1), so zoom 3 with Tx 2.5 gives Tx 2. It is then clamped to |zoom*s-1| on the MX/MY
	 * axes, where s is OM[4]/OM[5] when they differ by less than 1, and otherwise OM[0]/OM[1].
	 */
	public void mdirectZoom(float scale){
		if(!usectrl)
			return;
		if(!(scale>=1.0&&scale<=5.0))
			return;
		mZoom=scale;
		float mxxx=mZoom-1;
		if(Tx>mxxx)
			Tx=mxxx;
		if(Tx<-mxxx)
			Tx=-mxxx;
		if(Ty>mxxx)
			Ty=mxxx;
		if(Ty<-mxxx)
			Ty=-mxxx;
		float aab=Math.abs(OM[4]);
	     float bab=Math.abs(OM[5]);
	     float aaa=Math.abs(OM[0]);
	     float bbb=Math.abs(OM[1]);
	     if(Math.abs(aab-bab)<1)
	     {
	    	   float vvx=Math.abs(mZoom*aab-1);
	    	   float vvy=Math.abs(mZoom*bab-1);
	    	 if(MY)
	  	   {
	  		   if(Ty>vvy)
	  			   Ty=vvy;
	  		   if(Ty<-vvy)
	  			   Ty=-vvy;
	  	   }
	  	   if(MX)
	  	   {
	  		   if(Tx>vvx)
	  			   Tx=vvx;
	  		   if(Tx<-vvx)
	  			   Tx=-vvx;
	  	   }
	     }
	     else if(Math.abs(aaa-bbb)<1)
	     {
	    	   float vvx=Math.abs(mZoom*aaa-1);
	    	   float vvy=Math.abs(mZoom*bbb-1);
	   	   
	   	   if(MY)
	   	   {
	   		  if(Ty>vvy)
	   			  Ty=vvy;
	   		  if(Ty<-vvy)
	   			  Ty=-vvy;
	   	   }
	   	   if(MX)
	   	   {
	   		  if(Tx>vvx)
	   			  Tx=vvx;
	   		  if(Tx<-vvx)
	   			  Tx=-vvx;
	   	   }
	     }
	}
	
	/**
	 * Both branches reset drawing so the next six onDrawSelf calls show no video; choose also sets
	 * dropframe, which keeps video hidden until a feedData clears it.
	 */
	public void mfeedData(boolean choose) {
		synchronized (this) {
			if(choose==true){
				this.clear=true;
				isFrame=false;
				drawIndex=0;
				this.dropframe=true;
			}
			else {
				this.clear=true;
				isFrame=false;
				drawIndex=0;
				this.dropframe=false;
			}
		}
	}
	public float mgetCurrentScale(){
		return mZoom;
	}
	
	
	/**
	 * Pans by a drag delta divided by 300 on x and 400 on y (x=150 adds 0.5 to Tx), only while
	 * zoomed in, then applies the same clamps as mdirectZoom.
	 */
	public void	move(float x,float y)
	{
		if(!usectrl)
			return;
		if(mZoom>1)
		{
			float aa=mZoom-1.0f;
			
			  Tx+=x/300.0f;
		       Ty+=y/400.0f;
		       if(Tx>aa)
		    	   Tx=aa;
		       if(Tx<-aa)
		    	   Tx=-aa;
		       if(Ty>aa)
		    	   Ty=aa;
		       if(Ty<-aa)
		    	   Ty=-aa;
		       
		       float aab=Math.abs(OM[4]);
		       float bab=Math.abs(OM[5]);
		       float aaa=Math.abs(OM[0]);
		       float bbb=Math.abs(OM[1]);
		       if(Math.abs(aab-bab)<1)
		       {
		    	   float vvx=Math.abs(mZoom*aab-1);
		    	   float vvy=Math.abs(mZoom*bab-1);
		   	   
		   	   if(MY)
		   	   {
		   		   if(Ty>vvy)
		   			   Ty=vvy;
		   		   if(Ty<-vvy)
		   			   Ty=-vvy;
		   	   }
		   	   if(MX)
		   	   {
		   		   if(Tx>vvx)
		   			   Tx=vvx;
		   		   if(Tx<-vvx)
		   			   Tx=-vvx;
		   	   }
		       }
		       else if(Math.abs(aaa-bbb)<1)
		       {
		    	   float vvx=Math.abs(mZoom*aaa-1);
		    	   float vvy=Math.abs(mZoom*bbb-1);
		   	   
		   	   if(MY)
		   	   {
		   		  if(Ty>vvy)
		   			  Ty=vvy;
		   		  if(Ty<-vvy)
		   			  Ty=-vvy;
		   	   }
		   	   if(MX)
		   	   {
		   		  if(Tx>vvx)
		   			  Tx=vvx;
		   		  if(Tx<-vvx)
		   			  Tx=-vvx;
		   	   }
		       }
		}
	}
	/**
	 * GL-thread draw. Under the lock it uploads staged planes, or empties them if clear is set. It
	 * then either draws the quad with myblack=1 or draws the video with the current matrix,
	 * recomputing the matrix on the first three frames after a reset and once after initCameraId
	 * is cleared.
	 */
	public void onDrawSelf() {
		 mrender=0;
		if(!candraw)
		{
			mrender=1;
			return;
		}
		// This local shadows the field of the same name and records only whether textures were
		// uploaded this call.
		boolean draw=false;
		synchronized (this) {
			// A nonzero capacity means setDataSize has run and the planes match mVideoWidth x
			// mVideoHeight.
			if(y.capacity()>0&& !clear){
				y.position(0);
			if (type == 808596553) {
				u.position(0);
				v.position(0);
				this.feedTextureWithImageData(y, u, v, mVideoWidth, mVideoHeight);
			} else {
				uv.position(0);
				this.feedTextureWithImageData(y, uv, mVideoWidth, mVideoHeight);
			}
				draw=true;
			}
			else if(y.capacity()>0) {
				draw=false;
				if (type == 808596553) {
					y.clear();
					u.clear();
					v.clear();
				} else {
					y.clear();
					uv.clear();
				}
				isFrame=false;
			}
		}
		
		// skip the first frames after a reset and frames flagged to be dropped
		boolean drawVideoFrame=draw&&isFrame&&!dropframe&&drawIndex>=6;
		// Counts every call: after mfeedData, calls with index 0-5 show nothing and the seventh
		// call draws.
		drawIndex++;
		if(!drawVideoFrame)
		{
			clear=false;
			GLES20.glUseProgram(mProgram);
			GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
			GLES20.glEnableVertexAttribArray(mPositionHandle);
			GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mCoordBuffer);
			GLES20.glEnableVertexAttribArray(mCoordHandle);
			// With myblack=1 the quad writes vec4(0.0), so the screen shows the black clear
			// colour.
			GLES20.glUniform1i(mExblackHandle, 1);
			GLES20.glUniformMatrix4fv(mVPMatrixHandle, 1, false, matrix, 0);
			GLES20.glUniform1f(mScaleHandle, mZoom);
			GLES20.glUniform4f(mMoveHandle, Tx, Ty, Tz, 0.0f);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);  //设置屏幕背景色RGBA
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);    //清除屏幕
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GLES20.glDisableVertexAttribArray(mPositionHandle);
			GLES20.glDisableVertexAttribArray(mCoordHandle);
		}
		else{
			GLES20.glViewport(0, 0, viewWidth, viewHeight);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);  //设置屏幕背景色RGBA
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);    //清除屏幕
			GLES20.glUseProgram(mProgram);
			// Rebuilding on three frames lets sizes and labels that arrive late still take effect.
			if(ccount<3)
			{
			   calculateCallbackOMFrame();
			   ccount++;
			}
			if(!initCameraId){
				calculateCallbackOM();
				initCameraId = true;
			}
			GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
			GLES20.glEnableVertexAttribArray(mPositionHandle);
			GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mCoordBuffer);
			GLES20.glEnableVertexAttribArray(mCoordHandle);
	        
	        // Type 19 maps to shader mode 1 and type 17 to mode 2; every other type, the
	        // three-plane type included, uses mode 0.
	        int _type = 0;
			if ( type == 19) { // interleaved UV, U first
				_type = 1;
			} 
			else if(type == 17) { // NV21
				_type = 2;
			}

			GLES20.glUniform1i(yuvTypeHandle, _type);
			GLES20.glUniform1i(mExblackHandle, 0);
			GLES20.glUniformMatrix4fv(mVPMatrixHandle, 1, false, matrix, 0);
			GLES20.glUniform1f(mScaleHandle, mZoom);
			GLES20.glUniform4f(mMoveHandle, Tx, Ty, Tz, 0.0f);
			
			// Three-plane frames bind slots 0-2 to Y, U and V; otherwise slot 0 is Y and slot 1 is
			// the interleaved chroma.
			if(type==808596553)
			{
				mSampleHandle[0] = GLES20.glGetUniformLocation(mProgram, "samplerY");
		        mSampleHandle[1] = GLES20.glGetUniformLocation(mProgram, "samplerU");
		        mSampleHandle[2] = GLES20.glGetUniformLocation(mProgram, "samplerV");
				tempType = type;
				for(int i=0;i<3;i++){
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mPlanarTextureHandles[i]);

				    GLES20.glUniform1i(mSampleHandle[i], i);
				 }
			}
			else
			{
				mSampleHandle[0] = GLES20.glGetUniformLocation(mProgram, "samplerY");
		        mSampleHandle[1] = GLES20.glGetUniformLocation(mProgram, "samplerUV");
				tempType = type;
		        for(int i=0;i<2;i++){
		        	GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);	
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mPlanarTextureHandles[i]);
					
				    GLES20.glUniform1i(mSampleHandle[i], i);
		        }
			}
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GLES20.glDisableVertexAttribArray(mPositionHandle);
			GLES20.glDisableVertexAttribArray(mCoordHandle);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		}
		mrender=1;
	}

	/**
	 * Called with the new surface size: it enables drawing, resets zoom and pan, and clears ccount
	 * and initCameraId so the next drawn frames rebuild the matrix.
	 */
	public void onSurfaceChanged(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		if(_video_height>0)
		changeMatrix = true;
		candraw = true;
		initCameraId = false;
		GLES20.glViewport(0, 0, viewWidth, viewHeight);
		changeLable=true;
		ccount=0;
		mZoom=1.0f;
		Ty=0.0f;
		Tx=0.0f;
		calculateCallbackOM();
	}
	
	/**
	 * Turning control off restores zoom 1 with no pan and schedules a matrix rebuild.
	 */
	public void openctrl(boolean c){
		if(usectrl!=c){
			usectrl=c;
			if(!c)
			{
			   ccount=0;
			   mZoom=1.0f;
			   Ty=0.0f;
			   Tx=0.0f;
				initCameraId=false;
				changeLable=true;
			}
		}
	}

	/**
	 * Marks the stream as camera; a new id recomputes the matrix now and again on the next drawn
	 * frame.
	 */
	public void setCameraId(int id) {	
		isCameraStream=true;
		if (cameraId != id) {
			cameraId = id;
			calculateCallbackOM();
			initCameraId = false;
		}
	}

	/**
	 * Reallocates the planes only when the size changes; 1280x720 gives Y 921600, U and V 230400
	 * each, and UV 460800 bytes. Integer division truncates odd sizes (5x3 gives 3-byte U). A type
	 * change is recorded even when the size is unchanged.
	 */
	public void setDataSize(int width, int height, int type) {
		if (_video_width != width || _video_height != height) {
			changeMatrix = true;
			candraw = true;
			_video_width=width;
			_video_height = height;
			changeLable=true;
			// The size, the planes and draw are replaced inside the lock, so feedData and onDrawSelf
			// never see a size that differs from their buffers.
			synchronized (this) {
				mVideoWidth = width;
				mVideoHeight = height;
				y=ByteBuffer.allocate(mVideoWidth *mVideoHeight);
				u=ByteBuffer.allocate(mVideoWidth *mVideoHeight/4);
				v=ByteBuffer.allocate(mVideoWidth *mVideoHeight/4);
				uv=ByteBuffer.allocate(mVideoWidth *mVideoHeight/4*2);
				this.draw=true;
				buffersize=mVideoWidth*mVideoHeight*3/2;
			}
			ccount=0;
			calculateCallbackOM();
			initCameraId = false;
		}
		if (this.type != type) {
			this.type = type;
			changeFrameType=true;
		}
	}

	/**
	 * Rebuilds the texture-coordinate buffer only for a new value.
	 */
	public void setDegree(int degree) {
		if (this.degree != degree) {
			this.degree = degree;	
			initVertexData();
		}
	}


	
	/**
	 * Values that are not multiples of 90 (such as 45) are ignored. calculateCallbackOM runs here
	 * with the previous LANDSCAPE; clearing initCameraId makes onDrawSelf run it again with the
	 * new orientation.
	 */
	public void setDisplayRotation(int display) {
		if(display%90!=0)
			return;
		if (this.DisplayRotation != display) {
			DisplayRotation = display;
			angle=display;
			calculateCallbackOM();
			if (display == 90 || display == 270)
				LANDSCAPE = true;
			else
				LANDSCAPE = false;
			initCameraId = false;
			changeLable=true;
			ccount=0;
		}
	}

	/**
	 * Recomputes immediately, and only on change.
	 */
	public void setLANDSCAPE(boolean LANDSCAPE) {
		if (this.LANDSCAPE != LANDSCAPE) {
			this.LANDSCAPE = LANDSCAPE;
			calculateCallbackOM();
		}
	}

	/**
	 * The first change also rebuilds the vertex buffer. scaleType is assigned after
	 * calculateCallbackOM, so the immediate recompute uses the old mode and onDrawSelf applies the
	 * new one.
	 */
	public void setScaleType(int type) {
		if (sType != type) {
			sType = type;
			changeMatrix = true;
			if(firstdraw)
			{
				calculateMatix();
				changeScaleType();
				firstdraw=false;
			}
			ccount=0;
			calculateCallbackOM();
			initCameraId = false;
			scaleType=type;
		}
	}
	
	/**
	 * Does not set the viewport; onDrawSelf calls glViewport on every drawn frame.
	 */
	public void setViewSize(int width, int height) {	
		viewWidth = width;
		viewHeight = height;	
		if(_video_width>0&&_video_height>0)
			changeMatrix = true;	
		initCameraId = false;
		changeLable=true;
		Mylog.sendlogD("setViewSize " + width + " " + height);
		ccount=0;
		calculateCallbackOM();
	}
	
	/**
	 * The flips take effect through calculateCallbackOM2 only while customView is on, on the next
	 * rebuild.
	 */
	public void setflip(boolean flipx,boolean flipy){
		xx=flipx;
		yy=flipy;
		vflipx=xx;
		vflipy=yy;
		change=true;
		changeLable=true;
		ccount=0;
		initCameraId = false;
	}
	/**
	 * The argument is stored as the rotation angle used by calculateCallbackOM2.
	 */
	public void setrotate(int maxsize){
		change=true;
		currentangle=maxsize;
		changeLable=true;
		ccount=0;
		angle=currentangle;
		initCameraId = false;
	}
	
	/**
	 * Only turning the custom view off schedules a matrix rebuild.
	 */
	public void useCustomeView(boolean ucustom){
		customView=ucustom;
		if(!customView){
		ccount=0;
		initCameraId = false;
		changeLable=true;
		}
	}
	
    /**
     * Adds scale/400 to the zoom (at 1.0, 200 gives 1.5) and keeps the result within 1 to 5. It
     * then clamps pan like mdirectZoom, but reads the current matrix instead of OM.
     */
    public void zoom(float scale){   	
		if(!usectrl)
			return;
		float aa=scale/400.0f;
		mZoom+=aa;
		if(mZoom<1.0f)
			mZoom=1.0f;
		else if(mZoom>5.0f)
			mZoom=5.0f;
		
		float mxxx=mZoom-1;
		if(Tx>mxxx)
			Tx=mxxx;
		if(Tx<-mxxx)
			Tx=-mxxx;
		if(Ty>mxxx)
			Ty=mxxx;
		if(Ty<-mxxx)
			Ty=-mxxx;
		float aab=Math.abs(matrix[4]);
	     float bab=Math.abs(matrix[5]);
	     float aaa=Math.abs(matrix[0]);
	     float bbb=Math.abs(matrix[1]);
	     if(Math.abs(aab-bab)<1)
	     {
	    	   float vvx=Math.abs(mZoom*aab-1);
	    	   float vvy=Math.abs(mZoom*bab-1);
	    	 if(MY)
	  	   {
	  		   if(Ty>vvy)
	  			   Ty=vvy;
	  		   if(Ty<-vvy)
	  			   Ty=-vvy;
	  	   }
	  	   if(MX)
	  	   {
	  		   if(Tx>vvx)
	  			   Tx=vvx;
	  		   if(Tx<-vvx)
	  			   Tx=-vvx;
	  	   }
	     }
	     else if(Math.abs(aaa-bbb)<1)
	     {
	    	   float vvx=Math.abs(mZoom*aaa-1);
	    	   float vvy=Math.abs(mZoom*bbb-1);
	   	   
	   	   if(MY)
	   	   {
	   		  if(Ty>vvy)
	   			  Ty=vvy;
	   		  if(Ty<-vvy)
	   			  Ty=-vvy;
	   	   }
	   	   if(MX)
	   	   {
	   		  if(Tx>vvx)
	   			  Tx=vvx;
	   		  if(Tx<-vvx)
	   			  Tx=-vvx;
	   	   }
	     }
	}

	/**
	 * Copies separate planes and tracks the orientation label. It rejects a null dataY or dataU,
	 * or a combined length over buffersize; dataU holds interleaved chroma of width*height/2 bytes
	 * for two-plane types.
	 */
	public void feedData(byte[] dataY, byte[] dataU, byte[] dataV, int type, int lable) {
		synchronized (this) {
			isFrame=true;
			if(!draw)
				return;
			if (this.type != type) {
				this.type = type;	
				changeFrameType=true;
			}
			// Plane frames make calculateCallbackOM return early, so the label-based routines
			// shape the matrix.
			isCameraStream=false;
			// A new label clears ccount so the next three drawn frames rebuild the matrix for it.
			if(currentlable!=lable){
				currentlable=lable;
				changeLable=true;
				ccount=0;
			}
			if(dataY==null||dataU==null||dataY.length+dataU.length>buffersize)
				return;
			this.clear=false;
			dropframe=false;
			if (type == 808596553) {
				y.clear();
				u.clear();
				v.clear();
				y.put(dataY, 0, mVideoWidth * mVideoHeight);
				u.put(dataU, 0, mVideoWidth * mVideoHeight / 4);
				v.put(dataV, 0, mVideoWidth * mVideoHeight / 4);
			} else {
				y.clear();
				uv.clear();
				y.put(dataY, 0, mVideoWidth * mVideoHeight);
				uv.put(dataU, 0, mVideoWidth * mVideoHeight / 2);
			}
		}
	}

}
