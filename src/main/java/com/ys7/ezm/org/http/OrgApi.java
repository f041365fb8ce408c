/*
 * Static entry points for the organisation endpoints, with no state of their own. Each method gets
 * an OrgService from the MtRetrofit singleton, calls one endpoint, runs the request on the RxJava
 * io scheduler and observes the result on the Android main thread. The caller's YsCallback
 * therefore receives the outcome on the UI thread and may update views directly. Some wrappers add
 * fixed values or reorder arguments before they reach the service.
 */
package com.ys7.ezm.org.http;

import com.ys7.ezm.http.MtRetrofit;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.MtCheckDismissResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtCorporation;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.org.http.response.MtCertification;
import com.ys7.ezm.org.http.response.MtListCompanyData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrgApi {

    /**
     * 根据账号名添加成员，成员类型固定为 1
     *
     * @param corpName 附加公司名称
     */
    public static void addMemberByName(String corpId, String accName, String corpName, String accNickName, YsCallback<BaseResponse<MtCorporationAccount>> callback){
        // Arguments are reordered for the service: accNickName goes to nickname and corpName to
        // third_corp_name. member_type is fixed at external and no role is sent.
        MtRetrofit.getInstance().createService(OrgService.class)
                .addMemberByName(corpId, accName, MtCorporationAccount.MEMBER_TYPE_EXTERNAL,
                        accNickName, corpName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 根据账号名添加成员并指定角色
     */
    public static void addMemberWithRole(String corpId, String accName, int role, String nickName, YsCallback<BaseResponse<MtCorporationAccount>> callback){
        // Uses the same add-member endpoint as addMemberByName, but sends a role field instead of
        // member_type and sends no third_corp_name.
        MtRetrofit.getInstance().createService(OrgService.class)
                .addMemberByNameWithRole(corpId, accName, role, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 添加成员  根据账号 accId 添加
     */
    public static void addMemberById(String corpId, String accId, int role, String nickname, YsCallback<BaseResponse<MtCorporationAccount>> callback) {
        // Identifies the person by acc_id instead of acc_name, on the same add-member endpoint.
        MtRetrofit.getInstance().createService(OrgService.class)
                .addMemberById(corpId, accId, role, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 提交企业认证，audit_status 固定为 0
     */
    public static void setCertificationAudit(String corpId, String corpName, String cardType,
                                             String corpLicense, String corpLicenseName, String corpLicensePic,
                                             String corpRepresentative, String corpCity,
                                             String certificateIncumbency,
                                             int corpType, String corpAddress,
                                             YsCallback<BaseResponse<MtCertification>> callback) {
        // The literal 0 sits in the audit_status position, between certificateIncumbency and
        // corpType. Most parameters here are Strings, so swapping two of them still compiles. Keep
        // this argument order matched to OrgService.setCertificationAudit field by field.
        MtRetrofit.getInstance().createService(OrgService.class)
                .setCertificationAudit(corpId, corpName, cardType,
                        corpLicense, corpLicenseName, corpLicensePic,
                        corpRepresentative, corpCity,
                        certificateIncumbency,
                        0, corpType, corpAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * 查询公司解散条件
     */
    public static void checkCorpCancel(String corpId, YsCallback<BaseResponse<MtCheckDismissResponseData>> callback) {
        // Queries the server's dismissal conditions for the company and returns an
        // MtCheckDismissResponseData. This method does not call deleteCorporation itself.
        MtRetrofit.getInstance().createService(OrgService.class).checkCorpCancel(corpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 新建公司
     */
    public static void createCorporation(String corpName, YsCallback<BaseResponse<MtCorporation>> callback) {
        // The only parameter is the name; no company ID is sent, because the company does not
        // exist yet.
        MtRetrofit.getInstance().createService(OrgService.class)
                .createCorporation(corpName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 移除公司成员
     */
    public static void deleteMember(String corpId, String accId, YsCallback<BaseResponse> callback) {
        // Goes to delete-member. leaveCorporation sends the same two fields but targets the
        // separate by/self endpoint, so choosing the wrong method hits the other operation.
        MtRetrofit.getInstance().createService(OrgService.class)
                .deleteMember(corpId, accId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 解散公司
     */
    public static void deleteCorporation(String corpId, YsCallback<BaseResponse<MtCorporation>> callback) {
        // Sends only corp_id and receives the affected MtCorporation in the response body.
        MtRetrofit.getInstance().createService(OrgService.class)
                .deleteCorporation(corpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取企业认证信息
     */
    public static void getCertificationAudit(String corpId, YsCallback<BaseResponse<MtCertification>> callback) {
        // Reads back the certification data submitted by setCertificationAudit for the same
        // corp_id.
        MtRetrofit.getInstance().createService(OrgService.class)
                .getCertificationAudit(corpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取公司列表
     */
    public static void listMyCorporations(int offset, int limit, YsCallback<BaseResponse<MtBaseListData<MtListCompanyData>>> callback) {
        // offset and limit are passed unchanged as form fields; paging arithmetic is left to the
        // caller.
        MtRetrofit.getInstance().createService(OrgService.class)
                .listMyCorporations(offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 退出公司
     */
    public static void leaveCorporation(String corpId, String accId, YsCallback<BaseResponse> callback) {
        // Takes the same arguments as deleteMember but posts to delete-member/by/self.
        MtRetrofit.getInstance().createService(OrgService.class)
                .leaveCorporation(corpId, accId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 切换公司
     */
    public static void switchCorporation(String corpId, YsCallback<BaseResponse<MtLoginResponseData>> callback) {
        // Unlike the other calls, this one returns MtLoginResponseData rather than a company or
        // member bean.
        MtRetrofit.getInstance().createService(OrgService.class)
                .switchCorporation(corpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改公司成员
     */
    public static void updateMember(String corpId, String accId, int role,
                                    String nickname, String thirdCompany,
                                    YsCallback<BaseResponse<MtCorporationAccount>> callback) {
        // Sends all five fields, including thirdCompany as third_corp_name.
        MtRetrofit.getInstance().createService(OrgService.class)
                .updateMember(corpId, accId, role, nickname, thirdCompany)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改公司名称
     */
    public static void updateCorporation(String corpId, String name, YsCallback<BaseResponse<MtCorporation>> callback) {
        // Sends the new name with corp_id. The response carries the MtCorporation.
        MtRetrofit.getInstance().createService(OrgService.class)
                .updateCorporation(corpId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 修改成员信息
     * 不携带 thirdCorpName（传 null）
     */
    public static void updateMemberBasic(String corpId, String accId, int role,
                                         String nickname,
                                         YsCallback<BaseResponse<MtCorporationAccount>> callback) {
        // Reuses updateMember with null for third_corp_name. Retrofit omits form fields whose
        // value is null, so this request carries only corp_id, acc_id, role and nickname.
        MtRetrofit.getInstance().createService(OrgService.class)
                .updateMember(corpId, accId, role, nickname, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
