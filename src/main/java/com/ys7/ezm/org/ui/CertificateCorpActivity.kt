/*
 * Shows a scrollable certification form for an enterprise, government or other organisation, lets
 * the user attach licence and incumbency pictures, and sends the form for audit. initData
 * normalises the incoming MtCertification, then builds an ordered list of row DTOs that all share
 * that one instance, and hands the list to the BaseAdapter created in initView. Rows are given a
 * FormSensor, which recomputes whether submitting is allowed, relabels the licence-code row when
 * the licence type changes, and opens the confirm dialog. Pictures come from the camera or the
 * album through onActivityResult into uploadPic, which compresses and uploads them on the IO
 * dispatcher, then writes the returned string into the field chosen by picType.
 */
package com.ys7.ezm.org.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.http.MtRetrofit
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.MeetingService
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgActivityCertificateCompanyBinding
import com.ys7.ezm.org.event.OrgCorpCertSuccessEvent
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.org.ui.adapter.cert.AddressDTO
import com.ys7.ezm.org.ui.adapter.cert.AddressHolder
import com.ys7.ezm.org.ui.adapter.cert.AreaDTO
import com.ys7.ezm.org.ui.adapter.cert.AreaHolder
import com.ys7.ezm.org.ui.adapter.cert.ArtificialPersonDTO
import com.ys7.ezm.org.ui.adapter.cert.ArtificialPersonHolder
import com.ys7.ezm.org.ui.adapter.cert.CertRequestPicListener
import com.ys7.ezm.org.ui.adapter.cert.CompanyNameDTO
import com.ys7.ezm.org.ui.adapter.cert.CompanyNameHolder
import com.ys7.ezm.org.ui.adapter.cert.FormSensor
import com.ys7.ezm.org.ui.adapter.cert.IncumbencyDTO
import com.ys7.ezm.org.ui.adapter.cert.IncumbencyHolder
import com.ys7.ezm.org.ui.adapter.cert.LicenceCodeDTO
import com.ys7.ezm.org.ui.adapter.cert.LicenceCodeHolder
import com.ys7.ezm.org.ui.adapter.cert.LicencePicDTO
import com.ys7.ezm.org.ui.adapter.cert.LicencePicHolder
import com.ys7.ezm.org.ui.adapter.cert.LicenceTypeDTO
import com.ys7.ezm.org.ui.adapter.cert.LicenceTypeHolder
import com.ys7.ezm.org.ui.adapter.cert.SubmitDTO
import com.ys7.ezm.org.ui.adapter.cert.SubmitHolder
import com.ys7.ezm.org.ui.widget.CertConfirmDialog
import com.ys7.ezm.org.ui.widget.MediaDialog
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.util.AndroidUtil
import com.ys7.ezm.util.CompressUtil
import com.ys7.ezm.util.Compressor
import com.ys7.ezm.util.ErrorDealer
import com.ys7.ezm.util.LG
import com.ys7.ezm.widget.rv.BaseAdapter
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.DtoStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Coroutines launched here run in MainScope, so they start on the main thread and are all
 * cancelled together in onDestroy.
 */
class CertificateCorpActivity : YsBaseActivity(), CoroutineScope by MainScope() {
    private lateinit var binding: EzmOrgActivityCertificateCompanyBinding
    /**
     * Created in initView and used throughout initData, so initView has to run before initData, or
     * the first access throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BaseAdapter
    private lateinit var sensor: FormSensor
    /**
     * The one record being edited. Every row DTO is built with this same reference, and
     * submitCertification sends its fields. It stays non-null after initData, which the many !!
     * below rely on.
     */
    private var certification: MtCertification? = null
    /**
     * Snapshot taken with copy() once all rows exist. onBackPressed compares it with certification
     * to decide whether to warn before leaving.
     */
    private var initialCertification: MtCertification? = null
    /**
     * Which picture field the next finished upload fills. It is set when a picture is requested
     * and read only when the upload completes, so a second request made before then changes where
     * the earlier result is stored.
     */
    private var picType: CertRequestPicListener.Type? = null
    /**
     * List order is display order. SubmitDTO must stay last, because onFormChanged refreshes
     * position size - 1.
     */
    private var dtoList = ArrayList<BaseDto<*>>()


    /**
     * Fixed camera output path, reused for every photo, so each capture overwrites the previous
     * one. onActivityResult reads the photo back from this path rather than from the result
     * intent.
     */
    private val cameraFilePath by lazy {
        StringBuilder().append(externalCacheDir?.absolutePath).append("/temp.jpg").toString()
    }

    override fun provideLayoutId(): Int {
        // No layout id is supplied here; the content view comes from view binding in preOnCreate.
        return 0
    }

    override fun onDestroy() {
        // Cancels the scope before base teardown, so an upload still waiting in uploadPic stops
        // instead of touching dialogs or the adapter afterwards.
        cancel()
        super.onDestroy()
    }

    override fun preOnCreate() {
        super.preOnCreate()
        // Inflating here makes binding ready for initView, which reads recyclerView, and for
        // initData, which reads titleBar.
        binding = EzmOrgActivityCertificateCompanyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        // A missing extra yields null, and the form then starts as a new enterprise record with
        // the default enterprise licence type.
        certification = intent.getParcelableExtra(CERTIFICATION_EXTRA_KEY)
        if (certification == null) {
            certification = MtCertification().apply {
                corp_type = MtCertification.CORP_TYPE_ES
                card_type = getString(R.string.ezm_org_es_cert_type_3)
            }
        }
        // A blank id means the record was never submitted, so card_type is reset to the default
        // for its corp_type, whatever it held.
        if (certification!!.id.isNullOrBlank()) {
            when (certification!!.corp_type) {
                MtCertification.CORP_TYPE_ES -> certification!!.card_type = getString(R.string.ezm_org_es_cert_type_3)
                MtCertification.CORP_TYPE_GOV -> certification!!.card_type = getString(R.string.ezm_org_es_cert_type_1)
                MtCertification.CORP_TYPE_OTHER -> certification!!.card_type = getString(R.string.ezm_org_es_cert_type_5)
            }
        } else {
            //已有提交过认证的证书类型检查
            when (certification!!.corp_type) {
                // A previously submitted card_type is kept only if it is one of the two types
                // offered for this corp_type; otherwise it falls back to the first. Example: a GOV
                // record holding type_5 is reset to type_1, while one holding type_2 is kept.
                MtCertification.CORP_TYPE_ES -> {
                    if (certification!!.card_type != getString(R.string.ezm_org_es_cert_type_3)
                        && certification!!.card_type != getString(R.string.ezm_org_es_cert_type_4)
                    ) certification!!.card_type = getString(R.string.ezm_org_es_cert_type_3)
                }
                MtCertification.CORP_TYPE_GOV -> {
                    if (certification!!.card_type != getString(R.string.ezm_org_es_cert_type_1)
                        && certification!!.card_type != getString(R.string.ezm_org_es_cert_type_2)
                    ) certification!!.card_type = getString(R.string.ezm_org_es_cert_type_1)
                }
                // OTHER shares type_2 with GOV as its second option, so that one string is valid
                // for both corp types.
                MtCertification.CORP_TYPE_OTHER -> {
                    if (certification!!.card_type != getString(R.string.ezm_org_es_cert_type_5)
                        && certification!!.card_type != getString(R.string.ezm_org_es_cert_type_2)
                    ) certification!!.card_type = getString(R.string.ezm_org_es_cert_type_5)
                }
            }
        }
        // A corp_type outside the three known values gets no title here and, below, no
        // licence-type, name or code rows, since none of these when blocks has an else.
        when (certification!!.corp_type) {
            MtCertification.CORP_TYPE_ES -> binding.titleBar.setTitle(R.string.ezm_org_es_cert_title_company)
            MtCertification.CORP_TYPE_GOV -> binding.titleBar.setTitle(R.string.ezm_org_es_cert_title_government)
            MtCertification.CORP_TYPE_OTHER -> binding.titleBar.setTitle(R.string.ezm_org_es_cert_title_other)
        }
        // Caches the current result, so onFormChanged can redraw the submit row only when the
        // answer flips.
        certification!!.canSubmit = certification!!.canSubmit()

        sensor = object : FormSensor {

            // Confirmation happens in CertConfirmDialog, whose confirm button submits the form.
            override fun onSubmit() {
                CertConfirmDialog(
                    this@CertificateCorpActivity,
                    certification!!
                ) { submitCertification() }.show()
            }

            override fun onFormChanged() {
                // Recomputes the result from the current fields and compares it with the cached
                // flag. An edit that turns canSubmit() from false to true redraws the last row
                // once; later edits that leave it true redraw nothing.
                val check = certification!!.canSubmit()
                LG.d("onCheck===$check")
                if (check != certification!!.canSubmit) {
                    certification!!.canSubmit = check
                    adapter.notifyItemChanged(dtoList.size - 1)
                }
            }

            // Relabels every LicenceCodeDTO row for the chosen licence type. Types 1, 3 and 5 use
            // the plain licence-code texts, type 2 uses the _3 texts and type 4 uses the _2 texts,
            // the same pairs initData picks when it builds the row.
            override fun onMessage(typeName: String) {
                dtoList.forEachIndexed { index, baseDto ->
                    if (baseDto is LicenceCodeDTO) {
                        when (typeName) {
                            getString(R.string.ezm_org_es_cert_type_1) -> {
                                baseDto.licenceText = getString(R.string.ezm_org_es_cert_licence_code)
                                baseDto.licenceTextHint = getString(R.string.ezm_org_es_cert_licence_code_hint)
                            }
                            getString(R.string.ezm_org_es_cert_type_2) -> {
                                baseDto.licenceText = getString(R.string.ezm_org_es_cert_licence_code_3)
                                baseDto.licenceTextHint = getString(R.string.ezm_org_es_cert_licence_code_hint_3)
                            }
                            getString(R.string.ezm_org_es_cert_type_3), getString(R.string.ezm_org_es_cert_type_5) -> {
                                baseDto.licenceText = getString(R.string.ezm_org_es_cert_licence_code)
                                baseDto.licenceTextHint = getString(R.string.ezm_org_es_cert_licence_code_hint)
                            }
                            getString(R.string.ezm_org_es_cert_type_4) -> {
                                baseDto.licenceText = getString(R.string.ezm_org_es_cert_licence_code_2)
                                baseDto.licenceTextHint = getString(R.string.ezm_org_es_cert_licence_code_hint_2)
                            }
                        }
                        // The row is redrawn even when the name matched no type and its texts
                        // stayed unchanged.
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
        // Shared by the licence and incumbency picture rows. It records which row asked, so the
        // finished upload knows which field to fill.
        val picListener = object : CertRequestPicListener {
            override fun request(type: CertRequestPicListener.Type) {
                this@CertificateCorpActivity.picType = type
                // 拍照或从相册选择图片
                MediaDialog(this@CertificateCorpActivity) { isCamera: Boolean ->
                    if (isCamera) {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // The photo is written to cameraFilePath, and onActivityResult reads it
                        // back from there.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, AndroidUtil.getUriCompat(cameraFilePath))
                        startActivityForResult(intent, REQUEST_CODE_CAMERA)
                    } else {
                        // An album pick comes back as a content Uri in the result intent's data.
                        startActivityForResult(
                            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            REQUEST_CODE_ALBUM
                        )
                    }
                }.show()
            }
        }
        // Each corp type offers exactly two licence types, and the first is the default applied
        // above.
        when (certification!!.corp_type) {
            MtCertification.CORP_TYPE_ES ->
                dtoList.add(
                    LicenceTypeDTO(
                        certification!!,
                        true,
                        listOf(
                            getString(R.string.ezm_org_es_cert_type_3),
                            getString(R.string.ezm_org_es_cert_type_4)
                        ),
                        sensor
                    )
                )
            MtCertification.CORP_TYPE_GOV ->
                dtoList.add(
                    LicenceTypeDTO(
                        certification!!, true, listOf(getString(R.string.ezm_org_es_cert_type_1), getString(R.string.ezm_org_es_cert_type_2)), sensor
                    )
                )
            MtCertification.CORP_TYPE_OTHER ->
                dtoList.add(
                    LicenceTypeDTO(
                        certification!!,
                        true,
                        listOf(
                            getString(R.string.ezm_org_es_cert_type_5),
                            getString(R.string.ezm_org_es_cert_type_2)
                        ),
                        sensor
                    )
                )
        }
        // Licence picture row; uploadPic stores its upload result in corp_license_pic.
        dtoList.add(LicencePicDTO(certification!!, true, R.string.ezm_org_es_cert_licence_name_txt_com, picListener))
        when (certification!!.corp_type) {
            MtCertification.CORP_TYPE_ES -> {
                dtoList.add(CompanyNameDTO(certification!!, true, R.string.ezm_org_es_cert_name_com, sensor))

                // The code row's starting labels follow the normalised card_type. For ES, type_3
                // gets the plain labels and anything else, which after normalisation can only be
                // type_4, gets the _2 labels.
                if (certification?.card_type == getString(R.string.ezm_org_es_cert_type_3)) {
                    dtoList.add(
                        LicenceCodeDTO(
                            certification!!, true, sensor,
                            getString(R.string.ezm_org_es_cert_licence_code),
                            getString(R.string.ezm_org_es_cert_licence_code_hint)
                        )
                    )
                } else {
                    dtoList.add(
                        LicenceCodeDTO(
                            certification!!, true, sensor,
                            getString(R.string.ezm_org_es_cert_licence_code_2),
                            getString(R.string.ezm_org_es_cert_licence_code_hint_2)
                        )
                    )
                }
            }
            MtCertification.CORP_TYPE_GOV -> {
                dtoList.add(CompanyNameDTO(certification!!, true, R.string.ezm_org_es_cert_name_gov, sensor))
                // For GOV, type_1 gets the plain labels and type_2 gets the _3 labels.
                if (certification?.card_type == getString(R.string.ezm_org_es_cert_type_1)) {
                    dtoList.add(
                        LicenceCodeDTO(
                            certification!!, true, sensor,
                            getString(R.string.ezm_org_es_cert_licence_code),
                            getString(R.string.ezm_org_es_cert_licence_code_hint)
                        )
                    )
                } else {
                    dtoList.add(
                        LicenceCodeDTO(
                            certification!!, true, sensor,
                            getString(R.string.ezm_org_es_cert_licence_code_3),
                            getString(R.string.ezm_org_es_cert_licence_code_hint_3)
                        )
                    )
                }
            }
            MtCertification.CORP_TYPE_OTHER -> {
                // Only OTHER passes an explicit hint resource to the name row.
                dtoList.add(
                    CompanyNameDTO(
                        certification!!, true, R.string.ezm_org_es_cert_name_other, R.string.ezm_org_es_cert_name_other_hint, sensor
                    )
                )
                // For OTHER, type_5 gets the plain labels and type_2 gets the _3 labels.
                if (certification?.card_type == getString(R.string.ezm_org_es_cert_type_5)) {
                    dtoList.add(
                        LicenceCodeDTO(
                            certification!!, true, sensor,
                            getString(R.string.ezm_org_es_cert_licence_code),
                            getString(R.string.ezm_org_es_cert_licence_code_hint)
                        )
                    )
                } else {
                    dtoList.add(
                        LicenceCodeDTO(
                            certification!!, true, sensor,
                            getString(R.string.ezm_org_es_cert_licence_code_3),
                            getString(R.string.ezm_org_es_cert_licence_code_hint_3)
                        )
                    )
                }

            }
        }
        // Only enterprise records get the ArtificialPersonDTO row, so ES lists nine rows and GOV
        // or OTHER list eight.
        if (certification!!.corp_type == MtCertification.CORP_TYPE_ES) {
            dtoList.add(ArtificialPersonDTO(certification!!, true, sensor))
        }
        dtoList.add(AreaDTO(certification!!, true, sensor))
        // AddressDTO is the only row built without the sensor.
        dtoList.add(AddressDTO(certification!!))
        dtoList.add(IncumbencyDTO(certification!!, true, R.string.ezm_org_es_cert_prove_self, sensor, picListener))
        // Must remain the final row; onFormChanged refreshes it by position.
        dtoList.add(SubmitDTO(certification!!, sensor))
        adapter.update(dtoList)
        // The snapshot is taken after normalisation and after the canSubmit cache is set, so those
        // changes alone do not count as edits when going back.
        initialCertification = certification!!.copy()

    }

    /**
     * Runs the base back handling directly, skipping the changed-form check in onBackPressed.
     * Nothing is sent or stored here.
     */
    private fun onSaveAndExit(di: DialogInterface, i: Int) {
        super.onBackPressed()
    }


    override fun initView() {
        // Each of the nine row DTO classes built in initData has one entry here, linking it to an
        // item layout and a holder class.
        adapter = BaseAdapter(
            this, mutableListOf(
                DtoStyle(LicenceTypeDTO::class, R.layout.ezm_org_item_cert_licence_type, LicenceTypeHolder::class),
                DtoStyle(LicencePicDTO::class, R.layout.ezm_org_item_cert_licence_pic, LicencePicHolder::class),
                DtoStyle(LicenceCodeDTO::class, R.layout.ezm_org_item_cert_licence_code, LicenceCodeHolder::class),
                DtoStyle(CompanyNameDTO::class, R.layout.ezm_org_item_cert_compangy_name, CompanyNameHolder::class),
                DtoStyle(
                    ArtificialPersonDTO::class,
                    R.layout.ezm_org_item_cert_artificial_person,
                    ArtificialPersonHolder::class
                ),
                DtoStyle(AreaDTO::class, R.layout.ezm_org_item_cert_area, AreaHolder::class),
                DtoStyle(AddressDTO::class, R.layout.ezm_org_item_cert_address, AddressHolder::class),
                DtoStyle(IncumbencyDTO::class, R.layout.ezm_org_item_cert_incumbency_pic, IncumbencyHolder::class),
                DtoStyle(SubmitDTO::class, R.layout.ezm_org_item_cert_submit, SubmitHolder::class)
            )
        )
        binding.recyclerView.setAdapter(adapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. So are cancelled results, which leave picType as it was
        // last set.
        when (requestCode) {
            REQUEST_CODE_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Only exceptions thrown while building the Uri or starting the coroutine
                        // land in this catch; failures inside the upload are handled in uploadPic.
                        val uri = AndroidUtil.getUriCompat(cameraFilePath)
                        uploadPic(uri)
                    } catch (e: Exception) {
                        showToast(R.string.ys_mt_room_share_upload_failed)
                    }
                }
            }
            REQUEST_CODE_ALBUM -> {
                // A successful pick without a data Uri is dropped without feedback.
                if (resultCode == Activity.RESULT_OK && data?.data != null) {
                    val uri = AndroidUtil.getUriCompat(data.data!!)
                    uploadPic(uri)
                }
            }
        }
    }

    private fun uploadPic(uri: Uri) {
        // The waiting dialog is dismissed on the decode or compression failure path and again once
        // the network call returns.
        showWaitingDialog()
        launch(Dispatchers.Main) {
            val bitmap: Bitmap? //加载图片
            var savedFile: File? //图片储存文件
            val extra = "/tempCompressed.jpg"
            val response: BaseResponse<String>?
            val file: File
            // Decodes the image, writes it to tempSaved.jpg in cacheDir, then compresses it into a
            // file named with extra. These fixed names mean each upload overwrites the previous
            // temporary files. Any exception here, including a null bitmap, ends the coroutine
            // after the failure toast.
            file = try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri) ?: throw IllegalStateException("bitmap")
                savedFile = File(cacheDir.absolutePath + "/tempSaved.jpg")
                //新建压缩文件
                CompressUtil.saveBitmapToFile(savedFile, bitmap)
                //压缩文件 /压缩图片
                Compressor(EzmSDK.getContext()).compressToNamedFile(savedFile, extra)
            } catch (e: Exception) {
                dismissWaitingDialog()
                showToast(R.string.ys_mt_room_share_upload_failed)
                return@launch
            }
            val type = "multipart/form-data".toMediaTypeOrNull()
            val body = file.asRequestBody(type)

            // Sent as the multipart form field "file", using the compressed file's name.
            val part = MultipartBody.Part.createFormData("file", file.name, body)
            // The blocking Retrofit call runs on the IO dispatcher. The coroutine then resumes on
            // Main, so the dialog and adapter calls below happen on the UI thread.
            response = withContext(Dispatchers.IO) {
                uploadResponse(part)
            }
            dismissWaitingDialog()
            if (response != null) {
                if (response.succeed()) {
                    // The returned data is stored as-is in the field chosen by picType, even when
                    // it is null.
                    val src = response.data
                    LG.info("uploadPic===src:$src")
                    when (picType) {
                        CertRequestPicListener.Type.Licence -> {
                            certification!!.corp_license_pic = src
                            // Redraws the picture row and re-evaluates the submit state, so the
                            // new picture can enable submitting.
                            dtoList.forEachIndexed { index, baseDto ->
                                if (baseDto is LicencePicDTO) {
                                    adapter.notifyItemChanged(index)
                                    sensor.onFormChanged()
                                }
                            }
                        }
                        CertRequestPicListener.Type.Incumbency -> {
                            certification!!.certificate_incumbency = src
                            dtoList.forEachIndexed { index, baseDto ->
                                if (baseDto is IncumbencyDTO) {
                                    adapter.notifyItemChanged(index)
                                    sensor.onFormChanged()
                                }
                            }
                        }
                        // Without a recorded picType, the uploaded result is discarded.
                        null -> {}
                    }
                } else {
                    // A server-side failure shows the server's message. A null response, from a
                    // thrown exception or an unsuccessful HTTP reply, falls to the generic toast
                    // below.
                    showToast(response.msg)
                }
            } else {
                LG.info("uploadPic===failed")
                showToast(R.string.ys_mt_room_share_upload_failed)
            }
        }

    }

    /**
     * Posts the picture to /vcs/file/upload/es; runs on the IO dispatcher. Null when the call fails.
     */
    private fun uploadResponse(part: MultipartBody.Part): BaseResponse<String>? {
        // Synchronous execute() blocks, so callers must run this off the main thread. body() is
        // null for a non-2xx reply, and thrown exceptions also map to null; uploadPic treats both
        // as a failed upload.
        return try {
            MtRetrofit.getInstance().createService(MeetingService::class.java).uploadFileEs(part).execute().body()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Sends the form to audit/set. On success the entrance and any old result screen close on
     * OrgCorpCertSuccessEvent, and the result screen opens with the record the server stored.
     */
    private fun submitCertification() {
        // Non-null here, because the confirm dialog that calls this was built from the same
        // record.
        val c = certification!!
        showWaitingDialog()
        // All form fields are passed as positional arguments in the order the API declares.
        // Swapping two String fields would still compile.
        OrgApi.setCertificationAudit(c.corp_id, c.corp_name, c.card_type, c.corp_license, c.corp_license_name,
            c.corp_license_pic, c.corp_representative, c.corp_city, c.certificate_incumbency, c.corp_type,
            c.corp_address, object : YsCallback<BaseResponse<MtCertification>>() {
                // The waiting dialog is closed only after the error has been reported.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorDealer.showNetworkError(e)
                    dismissWaitingDialog()
                }

                override fun onNext(t: BaseResponse<MtCertification>) {
                    dismissWaitingDialog()
                    if (t.succeed()) {
                        EventBus.getDefault().post(OrgCorpCertSuccessEvent())
                        // When the server returns no record, the result screen is skipped, but
                        // this screen still closes.
                        t.data?.let { CertificateResultActivity.start(this@CertificateCorpActivity, it) }
                        finish()
                    } else {
                        // On failure the form stays open with its edits, so the user can correct
                        // them and submit again.
                        showToast(t.msg)
                    }
                }
            })
    }

    override fun onBackPressed() {
        // Compares the snapshot with the live record using equals. Any difference opens a dialog:
        // its positive button leaves through onSaveAndExit, and cancel keeps the form open.
        if (initialCertification != certification) {
            EZDialog.Builder(this)
                .setTitleRes(R.string.ezm_org_es_cert_alert_alter_title)
                .setMessageRes(R.string.ezm_org_es_cert_alert_save_msg)
                .setNegativeButtonRes(R.string.ezm_cancel, null)
                .setPositiveButtonRes(R.string.ezm_org_es_cert_alert_save_pos) { di, i -> onSaveAndExit(di, i) }
                .create()
                .show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Request codes that onActivityResult uses to tell camera results from album results.
         */
        private const val REQUEST_CODE_CAMERA = 1001
        private const val REQUEST_CODE_ALBUM = 1002
        private const val CERTIFICATION_EXTRA_KEY = "KEY_CERTIFICATION"
        /**
         * Opens the form for a given record. The record travels in the intent as a Parcelable
         * under CERTIFICATION_EXTRA_KEY, which initData reads back.
         */
        fun start(context: Context, data: MtCertification) {
            context.startActivity(Intent(context, CertificateCorpActivity::class.java).apply {
                putExtra(CERTIFICATION_EXTRA_KEY, data)
            })
        }
    }

}
