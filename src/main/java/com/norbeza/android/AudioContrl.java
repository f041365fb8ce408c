/*
 * Chooses where an Android activity's call audio goes (wired headset, Bluetooth SCO or
 * loudspeaker) and chooses again on audio focus changes, phone call states and headset or
 * Bluetooth broadcasts. The constructor sets the speaker route, requests focus and starts
 * listening to call state. InitAudioContrl registers the broadcast receiver and picks a first
 * route. onStop restores a normal-mode route, drops focus and clears the fields. Each new choice
 * asks getheadsetStatsu for 1 (wired), 2 (Bluetooth) or a negative value, which selects
 * swicthHeadSet, an inline SCO start or switchToSpeaker. The flags toSp, tomic and
 * mHasBlueToothSco are shared by all these paths, including delayed background threads.
 */
package com.norbeza.android;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The context passed in must be an Activity, because several routing steps cast it to set the
 * activity's volume control stream.
 */
public class AudioContrl {
	/**
	 * Callback for the owner: OnCtrlSpeaker(true) is sent on transient focus loss and when the
	 * phone rings, and OnCtrlSpeaker(false) when focus returns, a call goes idle or onStop
	 * restores the route.
	 */
	public interface telePhoneStatus{
		public void  OnCtrlSpeaker(boolean bOpen);
	};
	
	
	private static String TAG="kkp";
	private IntentFilter mBluetoothHeadsetFilter = null;
	private IntentFilter mBluetoothScoFilter = null;
	private IntentFilter mPhoneFilter = null;
	private IntentFilter mHeadsetPlugFilter = null;
	private AudioManager mAudioManager = null;

	/**
	 * Set true when a Bluetooth headset route is set up by the headset receiver or
	 * checkBluetoothHeadset, and cleared whenever the route falls back to wired or speaker.
	 */
	private boolean mHasBlueToothHeadset = false;
	/**
	 * True while this class believes SCO was started; resetSpeaker, swicthHeadSet and
	 * switchToSpeaker read it to decide whether SCO must be stopped first.
	 */
	private boolean mHasBlueToothSco = false;
	/**
	 * toSp is true once switchToSpeaker has applied the speaker route, so repeated calls skip the
	 * mode change; tomic plays the same role for swicthHeadSet and the wired route.
	 */
	private boolean toSp=false;
	private boolean tomic=false;
	private Context mContext = null;
	private telePhoneStatus mtelePhoneStatus=null;

	/**
	 * Equals the platform value of AudioManager.STREAM_MUSIC, so resetSpeaker controls and
	 * rewrites the media stream's volume.
	 */
	private final static int Play_STREAM_TYPE_MEDIA = 3;

	/**
	 * Recording preset codes, used only by CaptreamTypeToString to turn a preset number into a log
	 * label.
	 */
	private final static int CAP_STREAM_TYPE_GENERIC = 1;
	private final static int CAP_STREAM_TYPE_CAMCORDER = 2;
	private final static int CAP_STREAM_TYPE_VOICE_RECOGNITION = 3;
	private final static int CAP_STREAM_TYPE_VOICE_COMMUNICATION = 4;
	// last SCO audio state seen by the headset receiver
	private int defaultsco=-1;
	
	/**
	 * Set true when the headset receiver sees an ACL connection; the constructor clears it.
	 */
	private boolean Bluesco=false;
	
	private boolean phoneCall=false;

	private ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();

	private boolean mResumeAfterCall = false;

	/**
	 * resetSpeaker runs while mHasBlueToothSco is still false on a new instance, so it does not
	 * try to stop SCO. The focus request registers mAudioFocusListener, which then receives every
	 * focus change. Broadcast receivers are not registered here; InitAudioContrl must be called
	 * for that.
	 */
	public AudioContrl(Context context,telePhoneStatus _ptelePhoneStatus) {
		mContext = context;
		mtelePhoneStatus=_ptelePhoneStatus;
		
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// MODE_NORMAL with the speaker on is replaced at once by resetSpeaker, which leaves the
		// manager in MODE_IN_COMMUNICATION with the speaker on.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mAudioManager.setSpeakerphoneOn(true);
		resetSpeaker();
		mHasBlueToothSco = false;
        mHasBlueToothHeadset = false;
        Bluesco=false;
		mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
		
		  // Call-state updates go to mmPhoneStateListener until onStop switches it to LISTEN_NONE.
		  TelephonyManager tManager = (TelephonyManager) mContext
	                .getSystemService(Activity.TELEPHONY_SERVICE);
	        tManager.listen(mmPhoneStateListener,
	                        PhoneStateListener.LISTEN_CALL_STATE);	
	}
	
	/**
	 * Forces the loudspeaker route. It stops SCO if it is flagged, clears toSp so a later
	 * switchToSpeaker applies its steps again, then sets communication mode with the speaker on
	 * and points the activity's volume keys at the media stream.
	 */
	private void resetSpeaker() {
		if (mHasBlueToothSco) {
			mAudioManager.setBluetoothScoOn(false);
			mAudioManager.stopBluetoothSco();
			mHasBlueToothSco = false;
		}
		/*
		 * Change to speaker mode
		 */
		toSp=false;
		mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		mAudioManager.setSpeakerphoneOn(true);
		((Activity) mContext).setVolumeControlStream(Play_STREAM_TYPE_MEDIA);
		// Writes the media stream's current volume back unchanged; flag 0 means no volume UI or
		// sound is shown.
		mAudioManager.setStreamVolume(Play_STREAM_TYPE_MEDIA,
				mAudioManager.getStreamVolume(Play_STREAM_TYPE_MEDIA), 0);
	}
	
	 
	 
	 
	 /**
	  * A transient loss hands audio to the ring stream after a delay, and any other focus change
	  * rebuilds the route after a delay. Both delays run on a new thread each time, so rapid focus
	  * changes can leave several of these threads pending.
	  */
	 private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
	        public void onAudioFocusChange(int focusChange) {
	          
	            Log.d("kkp", "============================ foucs change " + focusChange);
	            // onStop clears mContext, so a focus change that arrives afterwards returns here
	            // instead of casting a null context.
	            if (mContext == null)
	                return;
	           
	            // AUDIOFOCUS_LOSS_TRANSIENT tells the owner to release the speaker and switches
	            // the ring stream to full volume.
	            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
	            	
					if (mtelePhoneStatus!=null)
						mtelePhoneStatus.OnCtrlSpeaker(true);
					
	            	// The one-second sleep runs on its own thread, so the flag resets below happen
	            	// on the callback thread before these audio manager calls run.
	            	new Thread(new Runnable() {
						public void run() {
 						try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
	            		try {
							mAudioManager.setMode( AudioManager.MODE_NORMAL);
	                	    mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	                	    mAudioManager.setSpeakerphoneOn(true);
							((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_RING);
							// Sets the ring stream to its maximum level; FLAG_PLAY_SOUND plays the
							// platform feedback sound on the change.
							mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
									AudioManager.FLAG_PLAY_SOUND);
						} catch (Exception e) {
 							e.printStackTrace();
						}}}).start();
	                
	                // Clearing these flags makes the next swicthHeadSet or switchToSpeaker apply
	                // its full set of steps instead of skipping.
	                mHasBlueToothSco = false;
	        		mHasBlueToothHeadset = false;
                    tomic=false;
                     toSp=false;
	            }
	            else {
	            	// Reached for every other code, including AUDIOFOCUS_GAIN, permanent
	            	// AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK.
	            	new Thread(new Runnable() {
						
						public void run() {
 							try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							
							// After a one-second delay the route is reset to the speaker first,
							// and a better device is then chosen over it.
							resetSpeaker();
							
							if (mtelePhoneStatus!=null)
								mtelePhoneStatus.OnCtrlSpeaker(false);
							
							// With toSp set true right after resetSpeaker, the speaker case below
							// calls switchToSpeaker, which skips its guarded block because the
							// speaker is already on and only clears tomic.
							tomic=false;
		            		 toSp=true;
				             int status = getheadsetStatsu();
				             // tomic is cleared so that swicthHeadSet does not skip its steps and
				             // applies the wired route.
				             if (status == 1) {
                              	 tomic=false;
				             	 swicthHeadSet();
				             }else if(status == 2){
				            	 
				            	 // SCO start sequence, repeated in several handlers: start SCO,
				            	 // switch to communication mode, turn the speaker off, route
				            	 // through SCO and record it in mHasBlueToothSco.
				            	 mAudioManager.startBluetoothSco(); 			                 
								 mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
					             mAudioManager.setSpeakerphoneOn(false); 
					             mAudioManager.setBluetoothScoOn(true); 
					             mHasBlueToothSco=true;
					             tomic=false;
			            		 toSp=false;
				             }else{
                               switchToSpeaker();
				             }
						}
					}).start();
	            }
	        }
	    };
	
	 
	 public void startAudioCTRL(){
		 
		 
	 }
	 
	 
	    /**
	     * Moves to the wired headset route. toSp is always cleared so a later speaker switch runs
	     * again, while the body runs only when tomic is false. Example: two calls in a row apply
	     * the mode and speaker change once, and the second call only clears toSp.
	     */
	    private void swicthHeadSet(){
	    	toSp=false;
	    	if(!tomic){
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
 	            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
   	            mAudioManager.setSpeakerphoneOn(false);
   	         
   	           // An active SCO link is stopped so audio is not held on Bluetooth while the wired
   	           // route is chosen.
   	           if(mHasBlueToothSco){
   	        	 mAudioManager.setBluetoothScoOn(false);
                 mAudioManager.stopBluetoothSco();
                 mHasBlueToothSco=false;
			     }
    	            tomic=true;
            
             }
    	}

	    /**
	     * Moves to the speaker route only when toSp is false, stopping SCO first if it is flagged.
	     * tomic is cleared in all cases, so the next swicthHeadSet applies its full set of steps.
	     */
	    private void switchToSpeaker() {
		  Mylog.sendlog("==============speaker================="+toSp);
		    if(!toSp)
		    {
		    	
	            if(mHasBlueToothSco){
 	             	   mAudioManager.setBluetoothScoOn(false);
  				  mAudioManager.stopBluetoothSco();
				   Mylog.sendlog("close lanya");
  				 
	                mHasBlueToothSco=false;
				 }
	            
	            
	      		mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		        mAudioManager.setSpeakerphoneOn(true);
		        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
			 toSp=true;
		   }
		    tomic=false;
        
		}
        /**
         * Picks the first route when InitAudioContrl runs, using the same three cases as the other
         * handlers.
         */
        private void startFists(){
	    	         int status= getheadsetStatsu();
	    	          Mylog.sendlog("startFists::"+status);
	    	        if(status==1){
	    	            swicthHeadSet();
	    	        }else if (status==2){
	    	        	// Both flags are cleared before SCO is started on a separate thread with
	    	        	// no delay. This branch does not set mHasBlueToothSco.
	    	        	toSp=false;
	    	        	tomic=false;
	    	        	
	    	        	new Thread(new Runnable() {
							
							public void run() {
								Mylog.sendlogD("kkkk");
								  mAudioManager.startBluetoothSco(); 			                 
						            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
						            mAudioManager.setSpeakerphoneOn(false); 
						            mAudioManager.setBluetoothScoOn(true); 

 							}
						}).start();
	    	        	
	    	        }else{
	    	           switchToSpeaker(); 
	    	        }
		  
		  }

    /**
     * Returns 1 when a wired headset is on, which wins over any Bluetooth device; -1 when the
     * device has no Bluetooth adapter; 2 when the adapter is on and the A2DP, HEADSET or HEALTH
     * profile is connected; otherwise -2. Callers handle only 1 and 2, so -1 and -2 both mean the
     * speaker.
     */
    private int getheadsetStatsu(){
    	
	    	        if(mAudioManager.isWiredHeadsetOn()){
	    	        	return 1;
	    	        }else{
	    	       BluetoothAdapter adp=     	BluetoothAdapter.getDefaultAdapter();
	    	       
	    	    	    if(adp==null){return -1;}
	    	    	    
	    	    	    // A disabled adapter skips the profile checks and falls through to -2.
	    	    	    if(adp.isEnabled()){
                                int a2dp=adp.getProfileConnectionState(BluetoothProfile.A2DP);
  	                            int headset=adp.getProfileConnectionState(BluetoothProfile.HEADSET);
  	                            int health=adp.getProfileConnectionState(BluetoothProfile.HEALTH);
  	                            
	    	    	    	            Mylog.sendlog(" a2dp::" + a2dp+" headset:: "+headset+" health::"+health);
				
	    	    	               // str holds the connected state of the first matching profile,
	    	    	               // or -1, and is only compared with -1. Example: A2DP
	    	    	               // disconnected and HEADSET connected give str equal to
	    	    	               // STATE_CONNECTED, so the method returns 2.
	    	    	               int str=-1;
	    	    	    	
	    	    	     if(a2dp!=BluetoothProfile.STATE_CONNECTED){
	    	    	    	 if(headset==BluetoothProfile.STATE_CONNECTED){
	    	    	    	   str=headset;
	    	    	     }else if(health==BluetoothProfile.STATE_CONNECTED){
	    	    	    	 str=health;  
	    	    	     }else str=-1;
	    	    	               
	    	    	     }else str=a2dp; 
	    	    	      if (str!=-1){
	    	    	    	  return 2;
	    	    	      }
	    	    	    
	    	    	    
	    	        }
	    	       
		    	   }
		return -2;
     }
    
  /**
   * The order matters: the route is restored and focus is dropped while the audio manager, context
   * and callback still exist, and only then are these fields cleared.
   */
  public void onStop() {
        
        // mHasBlueToothSco is not cleared here, so resetSpeaker below stops SCO a second time and
        // then clears the flag.
        if (mHasBlueToothSco) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        	}
        resetSpeaker();
        try {
        	// If InitAudioContrl never registered this receiver, unregisterReceiver throws
        	// IllegalArgumentException, which the catch swallows; the plug receiver step after it
        	// is then skipped.
        	mContext.unregisterReceiver(mBlueToothheadsetReceiver);
        	mBlueToothheadsetReceiver=null;
        	
        	if (mHeadsetPlugReceiver!=null){
        		mContext.unregisterReceiver(mHeadsetPlugReceiver);
        		mHeadsetPlugReceiver=null;
        	}
	} catch (Exception e) {
	  	e.printStackTrace();
	}
        

        // Stops call-state updates to mmPhoneStateListener.
        TelephonyManager tManager = (TelephonyManager) mContext
                .getSystemService(Activity.TELEPHONY_SERVICE);
        if (tManager != null) {
			tManager.listen(mmPhoneStateListener,
			        PhoneStateListener.LISTEN_NONE);
        }
		// A focus request with a null listener is made right before abandonFocus, which acts only
		// when isInit() is true.
		mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
	                AudioManager.AUDIOFOCUS_GAIN);
        
        abandonFocus();
        
        // Reoriginal still reads mAudioManager, mContext and mtelePhoneStatus, so it must run
        // before the assignments below.
        Reoriginal();
        // Once these are null, mAudioFocusListener returns early on its mContext check.
        mAudioManager = null;
        mAudioFocusChangeListener = null;
        mAudioFocusRequest = null;
        mContext = null;
		mtelePhoneStatus=null;
    }
  
  /**
   * Restores a MODE_NORMAL route for the device found by getheadsetStatsu. For wired the speaker
   * is turned off, for Bluetooth SCO is started and routed, and for anything else the speaker is
   * turned on. Each case rewrites the current music volume with no UI. Finally it gives up the
   * focus that the constructor requested.
   */
  private void Reoriginal()
  {
	  if (mtelePhoneStatus!=null)
		  mtelePhoneStatus.OnCtrlSpeaker(false);
	  int status= getheadsetStatsu();
      if (status == 1) {
     	 mAudioManager.setMode(AudioManager.MODE_NORMAL);
	     ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
	     mAudioManager.setSpeakerphoneOn(false);
	     mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
	    		 mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);  
      }else if(status == 2){
            mAudioManager.startBluetoothSco(); 			                 
            mAudioManager.setMode(AudioManager.MODE_NORMAL); 
            mAudioManager.setSpeakerphoneOn(false); 
            mAudioManager.setBluetoothScoOn(true);
            // Writes the music stream's current volume back unchanged, with flag 0 so no volume UI
            // is shown.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
	    		 mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);  
          }else{
	    	 mAudioManager.setMode(AudioManager.MODE_NORMAL);
	    	 mAudioManager.setSpeakerphoneOn(true);
  			 ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
  		     mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
    		 mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
	     
         }
	  
	  Mylog.sendlog("sfoasofoasf");
       // Releases the focus held through mAudioFocusListener, which is the listener the
       // constructor's request used.
       abandonAudioFocus();
  }

  
  
    /**
     * Handles wired headset plug events. A state of 0 (unplugged) makes the route be chosen again,
     * and a state of 1 (plugged) drops any SCO link and moves to the wired route.
     */
    private BroadcastReceiver mHeadsetPlugReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Mylog.sendlog(" mHeadsetPlugReceiver::" + action);
            // The hasExtra check comes first, so the default of 2 in getIntExtra is never used and
            // an intent with no state is ignored.
            if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                if(intent.getIntExtra("state", 2)==0){
                	 
                	int status= getheadsetStatsu();
                	if (status == 1) {
                		 swicthHeadSet();
                }else if(status == 2){
                	        mAudioManager.startBluetoothSco(); 			                 
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
                            mAudioManager.setSpeakerphoneOn(false); 
                            mAudioManager.setBluetoothScoOn(true); 
                            mHasBlueToothSco=true;
                      }else{
                    	   switchToSpeaker(); 
                      }
                	
                }else if(intent.getIntExtra("state", 2)==1){
                	
                	// Mode is set to MODE_NORMAL before SCO is stopped. swicthHeadSet then sets
                	// MODE_IN_COMMUNICATION again, unless tomic is already true.
                	if (mHasBlueToothSco) {
  					   mAudioManager.setMode(AudioManager.MODE_NORMAL);
   					   mAudioManager.setBluetoothScoOn(false);
                       mAudioManager.stopBluetoothSco();
                       mHasBlueToothSco = false;
                       mHasBlueToothHeadset=false;
                     }
                	 swicthHeadSet();
                	 // The flags are cleared whether or not the SCO branch above ran.
                	 mHasBlueToothSco=false;
                	 mHasBlueToothHeadset=false;
                }
            }
        }
    };
    
    /**
     * Logs each call state and changes no routing. The headset receiver registers it for every
     * broadcast other than an outgoing-call one.
     */
    PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e(TAG, "ringing: remote phone number is " + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e(TAG, "offhook");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e(TAG, "idle");
                    break;
            }
        }
    };
    
    
     /**
      * Main call-state handler, registered in the constructor. Ringing hands the speaker to the
      * phone, off-hook moves to the wired route, and idle tells the owner and chooses the route
      * again.
      */
     private PhoneStateListener mmPhoneStateListener=new PhoneStateListener(){

					@Override
					public void onCallStateChanged(int state,String incomingNumber) {
						 
						 // After MODE_NORMAL is set here, resetSpeaker switches to
						 // MODE_IN_COMMUNICATION, so the ringing case ends in communication mode
						 // with the speaker on.
						 if (state == TelephonyManager.CALL_STATE_RINGING) { 
							 Mylog.sendlogD("===mResumeAfterCall===");
							 
							 if (mtelePhoneStatus!=null)
							 mtelePhoneStatus.OnCtrlSpeaker(    true );
							 
                          mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
                          mAudioManager.setMode( AudioManager.MODE_NORMAL);
                          mAudioManager.setSpeakerphoneOn(true);
                          resetSpeaker();

						 } 
						 else if (state == TelephonyManager.CALL_STATE_OFFHOOK) { 
							 
							 Mylog.sendlogD("==CALL_STATE_OFFHOOK==");
							 
							  // This does nothing but clear toSp if tomic is already true from an
							  // earlier wired switch.
							  swicthHeadSet();
 
				        }  
						 else
						 if (state == TelephonyManager.CALL_STATE_IDLE) { 
 
							 Mylog.sendlogD("adfasfasfsafas");
							 if (mtelePhoneStatus!=null)
								 mtelePhoneStatus.OnCtrlSpeaker(false);
							 
							 // Same three-way choice as the focus listener, applied here with no
							 // delay.
							 int status= getheadsetStatsu();
						      if (status == 1) {
										   
                                     swicthHeadSet();
						      }else if(status == 2){
						    	    mAudioManager.startBluetoothSco(); 
						            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
						            mAudioManager.setSpeakerphoneOn(false); 
						            mAudioManager.setBluetoothScoOn(true); 
						            mHasBlueToothSco=true;
						          }else{
						        	  switchToSpeaker();
						        	  
						        	   }
						      
					         }
						
						super.onCallStateChanged(state, incomingNumber);
					}
    	 
     };
    
    
    /**
     * Central broadcast handler registered by InitAudioContrl. It re-registers the logging call
     * listener, handles wired plug events, then reads the adapter and profile state extras and the
     * device. These decide either a delayed SCO start or a route chosen by getheadsetStatsu.
     */
    private BroadcastReceiver mBlueToothheadsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                	
                	Mylog.sendlogD("phone-------"+intent.getAction());
                	
                	// Every broadcast that is not an outgoing call registers mPhoneStateListener
                	// again.
                	if("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())){     
                        intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);     
                        Mylog.sendlogD("phone-------");
                          }     
                          else{    
                        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);    
                        tManager.listen(mPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);    
                        }   
                	
                        String action = intent.getAction();
                        Mylog.sendlog(" mHeadsetPlugReceiver::" + action);
                        // wired headset plug events are handled here as well
                        if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                            // Same handling as mHeadsetPlugReceiver: state 0 chooses the route
                            // again and state 1 drops SCO and moves to the wired route.
                            if(intent.getIntExtra("state", 2)==0){
                            	int status= getheadsetStatsu();
                            	if (status == 1) {
                            		 swicthHeadSet();
                            	}else if(status == 2){
                            	        mAudioManager.startBluetoothSco(); 			                 
                                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
                                        mAudioManager.setSpeakerphoneOn(false); 
                                        mAudioManager.setBluetoothScoOn(true); 
                                        mHasBlueToothSco=true;
                                  }else{
                                	   switchToSpeaker(); 
                                  }
                            }else if(intent.getIntExtra("state", 2)==1){
                            	if (mHasBlueToothSco) {
              					   mAudioManager.setMode(AudioManager.MODE_NORMAL);
               					   mAudioManager.setBluetoothScoOn(false);
                                   mAudioManager.stopBluetoothSco();
                                   mHasBlueToothSco = false;
                                   mHasBlueToothHeadset=false;
                                 }
                            	 swicthHeadSet();
                            	 mHasBlueToothSco=false;
                            	 mHasBlueToothHeadset=false;
                            }
                        }
                        
                        // Each extra defaults to 0 when the intent does not carry it. For example,
                        // a headset connection broadcast carries its state under
                        // BluetoothProfile.EXTRA_STATE, so state here stays 0.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                                0);
                        int audioState = intent.getIntExtra(
                                BluetoothProfile.EXTRA_STATE, 0);
                        int preState = intent.getIntExtra(
                                BluetoothProfile.EXTRA_PREVIOUS_STATE, 0);
                        BluetoothDevice device = intent
                                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // bclass stays -1 unless a device class is found or the action is an ACL
                        // connection; -1 sends the event to the getheadsetStatsu branch below.
                        int bclass = -1;
                        int blueAudiostatus = 0;
                         // setBlue is true for a headset connection state change, or for an SCO
                         // update whose state is CONNECTED.
                         boolean setBlue = false;
                        
                        
                        if (state == BluetoothAdapter.STATE_CONNECTED && device != null) {
                            try {
                                device.getName();
                                if (device != null) {
                                    // Any exception, such as a device that has no Bluetooth class,
                                    // is caught and leaves bclass at -1.
                                    bclass = device.getBluetoothClass().getMajorDeviceClass();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (action
                                .equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                            BluetoothDevice remoteDevice = intent
                                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                            if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
								Mylog.sendlogD("正在配对");
                            } else if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
								Mylog.sendlogD("配对");
                            } else if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
								Mylog.sendlogD("取消");
                            }
                        } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                            // An ACL connection is treated as an audio device regardless of its
                            // real class, so it always takes the delayed SCO branch below.
                            bclass = BluetoothClass.Device.Major.AUDIO_VIDEO;
                            
                            Bluesco=true;
                            
                        } else if (action
                                .equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                            // blueAudiostatus keeps the headset connection state for the SCO
                            // restart test below.
                            audioState = intent.getIntExtra(
                                    BluetoothProfile.EXTRA_STATE, 0);
                            blueAudiostatus = audioState;
                             setBlue = true;
							Mylog.sendlog(" CONNECTION_STATE_CHANGED:: "
									+ audioState);
                        }
                        else if(action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)){
                        	
                            // Any SCO state other than CONNECTED leaves setBlue false.
                            audioState= intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                            if (audioState!=AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                            { if (audioState==AudioManager.SCO_AUDIO_STATE_CONNECTED){
                                 setBlue=true;
                            } else { setBlue=false;}}
                            else { setBlue=false;}
                 			
							Mylog.sendlog("android.media.ACTION_SCO_AUDIO_STATE_UPDATED" + "::" + audioState);
                    }
                        
                        Log.e(TAG, "BlueToothheadsetReceiver  state:" + audioState
                                + " preState:" + preState + " " + action
                                + " " + bclass);
                        
                        // Reached when a device class is known and the action is not an ACL
                        // disconnect. SCO is started only for an ACL connection or a connected
                        // profile state.
                        if (bclass != -1
                                && !action
                                .equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                            
                             if(action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)||audioState == BluetoothHeadset.STATE_CONNECTED){
                            	    // SCO is started after a one-second delay on a new thread, and
                            	    // both Bluetooth flags are set there, not when the broadcast
                            	    // arrives.
                            	    new Thread(new Runnable() {
  										
  										@Override
  										public void run() {
  											try {
  												Thread.sleep(1000);
  											} catch (InterruptedException e) {
  												e.printStackTrace();
  											}
  											Mylog.sendlogD("--------8888888888888---------------->>>>");
  											  mAudioManager.startBluetoothSco(); 			                 
  								              mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
  								              mAudioManager.setSpeakerphoneOn(false); 
  								              mAudioManager.setBluetoothScoOn(true); 
  								              mHasBlueToothSco=true;
  								              mHasBlueToothHeadset = true;
  										}
  									}).start();
                             }
                        } else {
                            // Reached when no class is known or an ACL link dropped, so the route
                            // is chosen from the current device state.
                            int status= getheadsetStatsu();
                            Mylog.sendlog(" ====BlueToothheadsetReceiver===="+status);
                            if (status == 1) {
                           	 swicthHeadSet();
                           	 mHasBlueToothSco = false;
                           	 mHasBlueToothHeadset = false;
                           }else if(status == 2){
                           	   
                            	// The adapter state is only logged here; getheadsetStatsu has
                            	// already returned 2, which requires an enabled adapter.
                            	boolean ope=BluetoothAdapter.getDefaultAdapter().isEnabled();
                           	
                         	  Mylog.sendlog("===mHasBlueToothSco===" + mHasBlueToothSco+" "+ope+"  blueAudiostatus:: "+blueAudiostatus +" setBlue::"+setBlue);
                            // SCO is started if it is not flagged yet. It is also started again if
                            // it is flagged and this is a headset connection change to CONNECTED
                            // or CONNECTING. Otherwise only an SCO disconnect can move the route
                            // to the speaker.
                            if (!mHasBlueToothSco)  {
			              Mylog.sendlog("to Bluetooth");
                               
                           	  mAudioManager.startBluetoothSco(); 			                 
                              mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
                              mAudioManager.setSpeakerphoneOn(false); 
                              mAudioManager.setBluetoothScoOn(true); 
                              mHasBlueToothSco=true;
                              
                              mHasBlueToothHeadset = true;
                              toSp=false;
                              tomic=false;
                             } else if (setBlue && (blueAudiostatus == BluetoothHeadset.STATE_CONNECTED || blueAudiostatus == BluetoothHeadset.STATE_CONNECTING))
                           {
                                 Mylog.sendlog("to Bluetooth");
                           	     mAudioManager.startBluetoothSco(); 			                 
                                 mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
                                 mAudioManager.setSpeakerphoneOn(false); 
                                 mAudioManager.setBluetoothScoOn(true); 
                                 mHasBlueToothSco=true;
                               
                                 mHasBlueToothHeadset = true;
                                 toSp=false;
                                 tomic=false;
                           }
                            else{
                       	     Mylog.sendlog("===switchToSpeaker==");
                       	     
                          	 if(action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)){
                        	        int status1= intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                        	      
                                     // defaultsco drops repeated SCO states. For example, two
                                     // DISCONNECTED updates in a row: the first changes defaultsco
                                     // from -1 and switches to the speaker, and the second matches
                                     // and is ignored.
                                     if(status1!=defaultsco){
                                    	 
                                    	 defaultsco=status1;
                                    	 if (defaultsco==AudioManager.SCO_AUDIO_STATE_DISCONNECTED){
	                                   	     // Clearing toSp makes switchToSpeaker apply the
	                                   	     // speaker route even if it thinks it already did.
	                                   	     toSp=false;
	                                
	                                 	     switchToSpeaker();
	                                 	     
	                                 	    mHasBlueToothSco = false;
	                                   	 	mHasBlueToothHeadset = false;
	                                     }
                                     }
                                 }
                           }
                           } else {
                        // Neither a wired nor a connected Bluetooth device was found, so the
                        // speaker is used and both Bluetooth flags are cleared.
                        switchToSpeaker();
                        mHasBlueToothSco = false;
                    mHasBlueToothHeadset = false;
                    }
                        }
                }
            };
            /**
             * Holds the request built by requestTheAudioFocus on API levels above 26, so
             * abandonFocus can release that same request.
             */
            private AudioFocusRequest mAudioFocusRequest;
	    /**
	     * Falls back to the speaker when the adapter turns off or SCO audio drops, and otherwise
	     * re-applies the SCO route.
	     */
	    private BroadcastReceiver mBlueToothScoReceiver = new BroadcastReceiver() {
	
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            int blueState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    0);
            
            Mylog.sendlogD("  blueState=="+blueState);
            
            // BluetoothAdapter.EXTRA_STATE defaults to 0 when it is missing, so only an adapter
            // state broadcast with STATE_OFF matches here.
            if(blueState==BluetoothAdapter.STATE_OFF)
            {
            	Mylog.sendlogD("============================");
 	             switchToSpeaker();
            }
			else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                // A missing SCO state extra reads as -1, which is neither CONNECTED nor
                // DISCONNECTED.
                int status = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                
                Log.e(TAG, "BT SCO state changed : " 
                        + status + " mHasBlueToothSco:"+mHasBlueToothSco);
                
                if (status== AudioManager.SCO_AUDIO_STATE_DISCONNECTED )   switchToSpeaker();
                
                // Both inner branches call switchToSpeaker, so any SCO state other than CONNECTED
                // with SCO flagged ends on the speaker.
                if (status!=AudioManager.SCO_AUDIO_STATE_CONNECTED&&mHasBlueToothSco)   
                {
                   if (status != AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                   	{
                		Log.e(TAG, "zhangsan: ### status:" + status);
             	 
                   		switchToSpeaker();
                	} 
                   	else 
                   	{
                		switchToSpeaker();
                   	}
                } else {
                    // Reached when the status is CONNECTED or no SCO route is flagged. The SCO
                    // route is applied, and toSp is cleared so a later speaker switch runs again.
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
                    mAudioManager.setSpeakerphoneOn(false); 
                    mAudioManager.setBluetoothScoOn(true); 
                    mAudioManager.startBluetoothSco(); 
                    mHasBlueToothSco=true;
                     toSp=false;
 			Mylog.sendlogD("lanya========OK ");
                }
            }
		}
	};    
    
 	/**
 	 * Log label for a headset profile state; any value that is not disconnected, connecting or
 	 * connected is shown as "disconnecting".
 	 */
 	private String BluteToothHeadsetStateToString(int state) {
        return state == BluetoothHeadset.STATE_DISCONNECTED ? "disconnected"
                    	: BluetoothHeadset.STATE_CONNECTING == state ? "connecting"
                    		: BluetoothHeadset.STATE_CONNECTED == state ? "connected"
                    			: "disconnecting";
    }

    /**
     * Log label for an SCO audio state; any unknown value is shown as "sco-error".
     */
    private String BluteToothScoStateToString(int state) {
        return state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED ? "sco-disconnected"
                    	: AudioManager.SCO_AUDIO_STATE_CONNECTING == state ? "sco-connecting"
                    		: AudioManager.SCO_AUDIO_STATE_CONNECTED == state ? "sco-connected"
                    			: "sco-error";
    }

    /**
     * Maps a recording preset number 0 to 4 to its name, and any other number to an empty string.
     */
    private String CaptreamTypeToString(int streamType) {
        return streamType == 0 ? "SL_ANDROID_RECORDING_PRESET_NONE"
                    	: CAP_STREAM_TYPE_GENERIC == streamType ? "SL_ANDROID_RECORDING_PRESET_GENERIC"
                    		: CAP_STREAM_TYPE_CAMCORDER == streamType ? "SL_ANDROID_RECORDING_PRESET_CAMCORDER"
                                	: CAP_STREAM_TYPE_VOICE_RECOGNITION == streamType ? "SL_ANDROID_RECORDING_PRESET_VOICE_RECOGNITION"
                                		: CAP_STREAM_TYPE_VOICE_COMMUNICATION == streamType ? "SL_ANDROID_RECORDING_PRESET_VOICE_COMMUNICATION"
                                			: "";
    }

    /**
     * Maps an AudioManager stream type to a log name; stream types that are not listed give an
     * empty string.
     */
    private String PlaytreamTypeToString(int streamType) {
        return AudioManager.STREAM_VOICE_CALL == streamType ? "SL_ANDROID_STREAM_VOICE"
                    	: AudioManager.STREAM_SYSTEM == streamType ? "SL_ANDROID_STREAM_SYSTEM"
                                	: AudioManager.STREAM_RING == streamType ? "SL_ANDROID_STREAM_RING"
                                		: AudioManager.STREAM_MUSIC == streamType ? "SL_ANDROID_STREAM_MEDIA"
                                			: AudioManager.STREAM_ALARM == streamType ? "SL_ANDROID_STREAM_ALARM"
                                				: AudioManager.STREAM_NOTIFICATION == streamType ? "SL_ANDROID_STREAM_NOTIFICATION"
                                					: "";
    }
    
    
    /**
     * True only while the audio manager exists and setmAudioFocusChangeListener has created the
     * secondary listener; requestTheAudioFocus and abandonFocus do nothing without it.
     */
    private boolean isInit() {
        return mAudioManager != null && mAudioFocusChangeListener != null;
    }
    
    /**
     * Creates the secondary focus listener once; its callback ignores every focus change.
     */
    private void setmAudioFocusChangeListener()
    {
    	if (mAudioFocusChangeListener==null)
    	 mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener()
         {
             @Override
             public void onAudioFocusChange(int focusChange) {
             }
         };
    }
    
    /**
     * Listener used by requestTheAudioFocus and abandonFocus, separate from mAudioFocusListener;
     * onStop sets it back to null.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener=null;
    
    /**
     * Requests media focus through the API available on the running SDK, and returns the manager's
     * result or AUDIOFOCUS_REQUEST_FAILED.
     */
    private int requestTheAudioFocus() {
    	
        // SDK 8 matches neither range below, so it also ends at the AUDIOFOCUS_REQUEST_FAILED
        // return.
        if (android.os.Build.VERSION.SDK_INT < 8) return  AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        else
        if (android.os.Build.VERSION.SDK_INT > 8 && android.os.Build.VERSION.SDK_INT <= 26)
         {
    		if (isInit()) return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
    				AudioManager.AUDIOFOCUS_GAIN);
         }
         else if (Build.VERSION.SDK_INT > 26) {
      	   // Above API 26 a full AudioFocusRequest is built; it is kept in a field because
      	   // abandoning focus there needs that same request.
      	   if (isInit())
           {
	              AudioFocusRequest focusRequest =new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)  
                       .setAudioAttributes(new AudioAttributes.Builder()  
                           .setUsage(AudioAttributes.USAGE_MEDIA)  
                           .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)  
                           .build())  
                       	 //当发生延迟时，设置是否接收延迟焦点处理  
                       .setAcceptsDelayedFocusGain(true)  
                       	 //监听焦点发生变化  
                       .setOnAudioFocusChangeListener(mAudioFocusChangeListener)  
                       .build();  
                  // Stored before the request is made, so abandonFocus can release it even if the
                  // request was not granted.
                  mAudioFocusRequest= focusRequest;
                  
                  int	ret = mAudioManager.requestAudioFocus(focusRequest);
                   
                   return ret;
          }
        }
       
         return  AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    }
    
    
    
    /**
     * Reads a focus-change code from msg.arg1; every listed case only breaks, and an unknown code
     * is logged.
     */
    private Handler mHandler = new Handler() {
	                 public void handleMessage(Message msg) {
	                      int focusChange = msg.arg1;
	                      switch (focusChange) {
		                   case AudioManager.AUDIOFOCUS_LOSS:
		                   case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		                   case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		                        break;
		                   case AudioManager.AUDIOFOCUS_GAIN:
		                        break;
		                   default:
		                        Log.d(TAG, "Unknown audio focus change code");
		                        break;
	                        }
	                 }
	      };
	      
	      
	      /**
	       * Registers mBlueToothheadsetReceiver for adapter, ACL, bond, headset, SCO, A2DP and
	       * wired-plug actions, then applies the first route through startFists. It must run
	       * before onStop's unregister can succeed.
	       */
	      public void InitAudioContrl() {
	      	
	      // The filter is created once, but each call to this method adds the actions to it again.
	      if (mBluetoothHeadsetFilter == null) {
	          mBluetoothHeadsetFilter = new IntentFilter();
	      }
	      mBluetoothHeadsetFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
	      //蓝牙打开关闭
	      mBluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);  
	      mBluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
	      mBluetoothHeadsetFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
	      
	      mBluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
	      mBluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
	      mBluetoothHeadsetFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
	      
	      mBluetoothHeadsetFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
	      mBluetoothHeadsetFilter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
	      mBluetoothHeadsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
	        
	        
	      // Receiver callbacks run on the main thread by default and change the same flags as the
	      // delayed threads.
	      mContext.registerReceiver(mBlueToothheadsetReceiver, mBluetoothHeadsetFilter);
	      
	      
	      if (mPhoneFilter == null) {
	          mPhoneFilter = new IntentFilter();
	      }
	      mPhoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	      mPhoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);  
	 
	      
	      // Runs after registration, so broadcasts that arrive during the first routing are
	      // received.
	      startFists();
	  }
    
    /**
     * Releases focus for mAudioFocusListener, which the constructor requested. API level 7 and
     * below have no focus API, so nothing is done there.
     */
    private void abandonAudioFocus() {
    	
        if (android.os.Build.VERSION.SDK_INT <=7) return;
        if (mAudioManager != null) {
            Mylog.sendlog("Abandon audio focus");
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }
    
    
    /**
     * Acts only when isInit() is true. API 9 to 26 abandon both listeners by the older call; above
     * 26 the stored AudioFocusRequest is released first, then both listeners.
     */
    private void abandonFocus() {
    	if (isInit()) {
    		if (Build.VERSION.SDK_INT > 8 && android.os.Build.VERSION.SDK_INT <= 26) {
    			mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    			mAudioManager.abandonAudioFocus(mAudioFocusListener);
    		}else if (Build.VERSION.SDK_INT > 26) {
    			mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
    			mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    			mAudioManager.abandonAudioFocus(mAudioFocusListener);
    		}
    	}
    }
    
    /**
     * When the adapter is on and the HEADSET profile is connected, sets the SCO route and marks
     * both Bluetooth flags. When the adapter is off, it clears mHasBlueToothSco and logs.
     */
    private void  checkBluetoothHeadset()
    {
	     BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();  
	     if (adapter.isEnabled()) {  
	         // Only the HEADSET profile is checked here, unlike getheadsetStatsu, which also
	         // accepts A2DP and HEALTH.
	         int ret = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);     
	         if (BluetoothProfile.STATE_CONNECTED == ret) {
	                   mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
 	              ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		          mAudioManager.setSpeakerphoneOn(false);
	                   mAudioManager.setBluetoothScoOn(true);
	                   mAudioManager.startBluetoothSco();
	                   mHasBlueToothSco = true;
	                   mHasBlueToothHeadset = true;
	                   toSp=false;
	                   tomic=false;
	                    
	                    Mylog.sendlogD("checkBluetoothHeadset  bluetooth headset connected");
	          }
	          
		} else {
		      // A disabled adapter leaves mHasBlueToothHeadset unchanged.
		      mHasBlueToothSco = false;
		      mHasBlueToothSco = false;
		      Log.e(TAG, "checkBluetoothHeadset  bluetooth is not enable");
		}
    }
}
