/*
 * Lists the kinds of collected user data as tappable rows and opens the matching detail screen for
 * the row that was tapped. All eighteen rows share one click listener, which switches on the
 * tapped view's id. Ten rows go through openDetail, which fetches MtPersonalInfoResponse through
 * AccountApi and caches it in personalInfo so later taps skip the fetch. Seven rows launch
 * CollectionDetailActivity with only a Collections value, and one row opens MyCompanyActivity.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.ys7.enterprise.R
import com.ys7.enterprise.util.Collections
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtPersonalInfoResponse
import com.ys7.ezm.org.ui.MyCompanyActivity
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.util.ErrorDealer
import kotlinx.android.synthetic.main.activity_collection_list.*


class CollectionListActivity : YsBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, because this activity reads nothing from it, so
            // callers only need a Context.
            val intent = Intent(context, CollectionListActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Filled by the first successful fetch in openDetail and reused for the rest of the activity's
    // life. It stays null until then, and it also stays null after a failed fetch.
    private var personalInfo: MtPersonalInfoResponse? = null

    override fun provideLayoutId(): Int {
        return R.layout.activity_collection_list
    }

    // Nothing is loaded up front, because personal info is fetched lazily on the first tap that
    // needs it.
    override fun initData() {}

    override fun initView() {
        // The listener compares v?.id with each row's id. A null view or an id that is not listed
        // matches no branch, so nothing happens.
        val onClickListener = View.OnClickListener { v ->
            when (v?.id) {

                llBasicEsName.id->{
                    openDetail(Collections.EsName)
                }
                llBasicRealName.id->{
                    openDetail(Collections.RealName)
                }

                llBasicIdentityNo.id->{
                    openDetail(Collections.IdentityNo)
                }

                llBasicFace.id->{
                    openDetail(Collections.Face)
                }

                llBasicPhoneNo.id->{
                    openDetail(Collections.PhoneNo)
                }
                llBasicEmail.id->{
                    openDetail(Collections.Email)
                }
                // This row and the other launch(...) rows open the detail screen without personal
                // info, so they never wait on the network fetch.
                llBasicVCode.id->{
                    CollectionDetailActivity.launch(this,Collections.Vcode)
                }

                llBasicNickname.id->{
                    openDetail(Collections.Nickname)
                }

                llBasicAvatar.id->{
                    openDetail(Collections.Avatar)
                }

                llBasicPassword.id->{
                    CollectionDetailActivity.launch(this,Collections.Password)
                }

                llBasicProve.id->{
                    openDetail(Collections.Prove)
                }

                llProcessDevice.id->{
                    CollectionDetailActivity.launch(this,Collections.Device)
                }

                llProcessSoft.id->{
                    CollectionDetailActivity.launch(this,Collections.Software)
                }

                llProcessLocation.id->{
                    openDetail(Collections.Location)
                }
                llProcessNetwork.id->{
                    CollectionDetailActivity.launch(this,Collections.Network)
                }

                llProcessMicrophone.id->{
                    CollectionDetailActivity.launch(this,Collections.Microphone)
                }

                llProcessCamera.id->{
                    CollectionDetailActivity.launch(this,Collections.Camera)
                }

                // The company row does not go to the detail screen at all.
                llProcessEs.id->{
                    MyCompanyActivity.start(this)
                }

            }
        }
        // A row must be registered here as well as listed in the when above. Otherwise its branch
        // is never reached.
        llBasicEsName.setOnClickListener(onClickListener)
        llBasicRealName.setOnClickListener(onClickListener)
        llBasicIdentityNo.setOnClickListener(onClickListener)
        llBasicFace.setOnClickListener(onClickListener)
        llBasicPhoneNo.setOnClickListener(onClickListener)
        llBasicEmail.setOnClickListener(onClickListener)
        llBasicVCode.setOnClickListener(onClickListener)
        llBasicNickname.setOnClickListener(onClickListener)
        llBasicAvatar.setOnClickListener(onClickListener)
        llBasicPassword.setOnClickListener(onClickListener)
        llBasicProve.setOnClickListener(onClickListener)
        llProcessDevice.setOnClickListener(onClickListener)
        llProcessSoft.setOnClickListener(onClickListener)
        llProcessLocation.setOnClickListener(onClickListener)
        llProcessNetwork.setOnClickListener(onClickListener)
        llProcessMicrophone.setOnClickListener(onClickListener)
        llProcessCamera.setOnClickListener(onClickListener)
        llProcessEs.setOnClickListener(onClickListener)

    }

    // Loads the personal info once, then opens the detail page with it
    private fun openDetail(collection: Collections) {
        // The field is copied into a local val so that the null check smart-casts, which a mutable
        // var field does not allow.
        val personal = personalInfo
        if (personal == null) {
            // The waiting dialog covers the network round trip and is dismissed in both onError
            // and onNext.
            showWaitingDialog()
            AccountApi.getPersonalInfo(object :
                YsCallback<BaseResponse<MtPersonalInfoResponse>>() {
                // The cache is left null on error, so the next tap on any of these rows retries
                // the fetch.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                }

                override fun onNext(t: BaseResponse<MtPersonalInfoResponse>) {
                    dismissWaitingDialog()
                    // Only a succeed() response is cached. Otherwise its msg is shown and the
                    // cache stays null, so the next tap fetches again.
                    if (t.succeed()) {
                        personalInfo = t.data
                        // The collection used here is the one captured from the tap that started
                        // the fetch.
                        CollectionDetailActivity.launchWithPersonalInfo(
                            this@CollectionListActivity,
                            collection,
                            personalInfo!!
                        )
                    } else {
                        showToast(t.msg)
                    }
                }
            })
        } else {
            // The cached path makes no network call and shows no dialog.
            CollectionDetailActivity.launchWithPersonalInfo(this, collection, personal)
        }

    }
}
