/*
 * Listens for LAN commands sent as UDP multicast datagrams on port 8888, using the group address
 * from a string resource. start launches a GlobalScope coroutine that joins the group and loops on
 * blocking receives. Each datagram is decoded as UTF-8 JSON and turned into an MtAction, which is
 * posted on EventBus as an MtLanActionEvent. The socket and the running flag are shared with stop,
 * which closes the socket and clears the flag to end the loop.
 */
package com.ys7.ezm.util

import android.annotation.SuppressLint
import com.ys7.ezm.R
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.entity.MtAction
import com.ys7.ezm.event.MtLanActionEvent
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.nio.charset.Charset
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object UDPClient {
    /**
     * Kept between start and stop; it is reused while still open and recreated once closed.
     */
    var socket: MulticastSocket? = null
    /**
     * Stops a second start from launching a second receive loop; it is cleared by stop or by a
     * loop error.
     */
    var running = false

    val port = 8888

    @SuppressLint("NewApi")
    fun start() {
        if (!running) {
            running = true
            // Runs on a coroutine because receive blocks until a datagram arrives.
            GlobalScope.launch {
                try {
                    val groupAddr = EzmSDK.getContext().getResources()
                        .getString(R.string.ys_mt_ezm_group_addr)
                    LG.info("UDPClient[start service]===" + groupAddr + ":" + port)
                    if (socket == null || socket!!.isClosed) {
                        socket = MulticastSocket(port)
                        socket?.reuseAddress = true
                        socket?.networkInterface = NetworkInterface.getByName("wlan0")
                    }
                    socket?.joinGroup(InetAddress.getByName(groupAddr))
                    while (running) {
                        LG.info("UDPClient[start listen]")
                        // Datagrams longer than 1024 bytes are truncated to the buffer, so the
                        // JSON usually fails to parse and that message is dropped in parseAction.
                        val buf = ByteArray(1024)
                        val packet = DatagramPacket(buf, 1024)
                        // Blocks here; closing the socket in stop makes this throw, and the catch
                        // below ends the loop.
                        socket?.receive(packet)
                        // packet.length is the number of bytes actually received, so leftover
                        // buffer bytes are not decoded.
                        val data = String(
                            buf, 0, packet.length,
                            Charset.forName("UTF-8")
                        )
                        LG.info("UDPClient[receive data]===" + packet.length)
                        parseAction(data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LG.info("UDPClient[error]" + e.message)
                    // Clearing the flag after an error lets a later start launch the listener
                    // again.
                    running = false
                }
            }
        }
    }

    @SuppressLint("NewApi")
    fun stop() {
        // Closing is required because the loop is usually blocked in receive; clearing the flag
        // alone would not wake it.
        socket?.close()
        running = false
        LG.info("UDPClient[stop service]")
    }

    /**
     * Expects {"action":..., "args":{...}}. For example,
     * {"action":"JoinRoom","args":{"roomNo":"123","roomPwd":"p"}} yields an MtAction with roomNo
     * "123" and roomPwd "p". A missing key throws, and the message is logged and no event is
     * posted.
     */
    private fun parseAction(message: String) {
        try {
            val jsonObject = JSONObject(message)
            val action = jsonObject.getString("action")
            if (action.isBlank()) {
                return
            }
            val mtAction = MtAction()
            mtAction.action = action
            // Logout and any action not listed here are still posted, with args left unset.
            when (action) {
                "Login" -> {
                    val jsonArgs = jsonObject.getJSONObject("args")
                    val params = MtAction.Params()
                    params.username = jsonArgs.getString("username")
                    params.password = jsonArgs.getString("password")
                    mtAction.args = params
                }

                "Logout" -> {

                }

                "JoinRoom" -> {
                    val jsonArgs = jsonObject.getJSONObject("args")
                    val params = MtAction.Params()
                    params.roomNo = jsonArgs.getString("roomNo")
                    params.roomPwd = jsonArgs.getString("roomPwd")
                    mtAction.args = params
                }

                "Upgrade" -> {
                    val jsonArgs = jsonObject.getJSONObject("args")
                    val params = MtAction.Params()
                    params.android = jsonArgs.getString("android")
                    mtAction.args = params
                }

                "SetVideoStatus", "SetAudioStatus", "SetSpeakerStatus" -> {
                    val jsonArgs = jsonObject.getJSONObject("args")
                    val params = MtAction.Params()
                    params.status = jsonArgs.getInt("status")
                    mtAction.args = params
                }

                "SwitchService" -> {
                    val jsonArgs = jsonObject.getJSONObject("args")
                    val params = MtAction.Params()
                    params.address = jsonArgs.getString("address")
                    mtAction.args = params
                }
            }
            // Posted from the coroutine's thread; each subscriber's thread mode decides where it
            // runs.
            EventBus.getDefault().post(MtLanActionEvent(mtAction))

        } catch (e: Exception) {
            LG.info("UDPClient[findAction error]" + e.message)
        }
    }
}
