/*
 * Presenter for an organisation-tree member picker. Opening a department fetches its
 * sub-departments and the first 20 members in parallel, zips both into one flat list of display
 * items, and caches that list with its has-more flag and page offset under the department id. A
 * later visit to the same id reuses the cache with no request. Further pages insert members into
 * the cached list just before its trailing divider. Selections are kept in a map keyed by account
 * id: it is seeded from the caller, changed by taps, replaced by results from the search screen
 * and returned in the result intent.
 */
package com.ys7.ezm.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.MtRetrofit;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.api.MeetingService;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtListMemberResponseData;
import com.ys7.ezm.http.response.MtListOrgResponseData;
import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.http.response.bean.MtCorporationOrg;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.MemberSearchActivity;
import com.ys7.ezm.ui.adapter.org.MtBigDividerDTO;
import com.ys7.ezm.ui.adapter.org.MtComPathDTO;
import com.ys7.ezm.ui.adapter.org.MtDepartmentDTO;
import com.ys7.ezm.ui.adapter.org.MtDepartmentEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtDepartmentTitleDTO;
import com.ys7.ezm.ui.adapter.org.MtMemberDTO;
import com.ys7.ezm.ui.adapter.org.MtMemberEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtMemberTitleDTO;
import com.ys7.ezm.ui.adapter.org.MtTreeNode;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.contract.ChooseMemberContract;
import com.ys7.ezm.util.ErrorDealer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseMemberPresenter implements ChooseMemberContract.Presenter {
  private ChooseMemberContract.View view;
  private boolean multiSelect;
  private String corpId;
  /**
   * All three maps are keyed by the org id of a node. The root node built in loadCurrentNode gets
   * no id assigned here, so its entries sit under whatever id that new org object carries.
   */
  private Map<String, Boolean> hasMoreFlags = new HashMap<>();
  private Map<String, List<YsBaseDto>> cachedItems = new HashMap<>();
  /**
   * Offset of the last member page fetched for each org, in steps of 20. Loading the first page
   * resets it to 0.
   */
  private Map<String, Integer> pageOffsets = new HashMap<>();
  /**
   * Keyed by account id. A bean whose role is above 0 makes that member's row unselectable
   * whenever a list is built.
   */
  private Map<String, MtGetMemberBean> selectedMembers = new HashMap<>();
  /**
   * Node whose list is shown now. Navigation replaces it, and so does loadCurrentNode at the root.
   */
  private MtTreeNode currentNode;

  public ChooseMemberPresenter(ChooseMemberContract.View view,
      ArrayList<MtGetMemberBean> selectedMembers, boolean multiSelect) {
    this.view = view;
    this.multiSelect = multiSelect;
    if (selectedMembers != null) {
      for (MtGetMemberBean member : selectedMembers) {
        // If two members share an account id, the later one overwrites the earlier.
        this.selectedMembers.put(member.account.id, member);
      }
    }
    this.view.setPresenter(this);
    // Read once here. If it is empty, loadCurrentNode and loadNextPage return without sending a
    // request.
    this.corpId = EzmHelper.getInstance().getAccountData().corp.id;
  }

  @Override public void start() {
  }

  @Override public void onNodeSelected(MtTreeNode node) {
    currentNode = node;
    // A cached node is shown without a request. An uncached one goes through loadCurrentNode,
    // which loads currentNode.
    if (cachedItems.get(node.getOrg().id) != null) {
      view.showList(cachedItems.get(node.getOrg().id));
      Boolean hasMore = hasMoreFlags.get(node.getOrg().id);
      // A missing flag counts as no more pages.
      view.setLoadMoreEnabled(hasMore == null ? false : hasMore);
      view.setBackVisible(currentNode.getParent() != null);
    } else {
      loadCurrentNode();
    }
  }

  /**
   * Order comes from iterating a HashMap, not from the order of selection. The extra key matches
   * the one read back in onActivityResult.
   */
  @Override public Intent getResultIntent() {
    Intent intent = new Intent();
    ArrayList<MtGetMemberBean> arrayList = new ArrayList<>();
    for (Map.Entry<String, MtGetMemberBean> entry : selectedMembers.entrySet()) {
      arrayList.add(entry.getValue());
    }
    intent.putParcelableArrayListExtra("EXTRA_MEMBERS", arrayList);
    return intent;
  }

  @Override
  public void loadCurrentNode() {
    if (TextUtils.isEmpty(corpId)) return;
    view.showWaitingDialog();
    // With no node, or at the root, a new root node is built. A refresh at the root therefore
    // drops earlier child links and resets the title to the corporation name. Any other node
    // reloads itself.
    if (currentNode == null || currentNode.getParent() == null) {
      //首次加载的时候显示企业名称
      MtCorporationOrg corpOrg = new MtCorporationOrg();
      corpOrg.name = EzmHelper.getInstance().getAccountData().corp.name;
      currentNode = new MtTreeNode(corpOrg);
      view.showTitle(currentNode.getOrg().name);
      loadNode(currentNode, true);
    } else {
      loadNode(currentNode, true);
    }
  }

  /**
   * 加载成员列表
   * @param withOrganization 是否需要与Organization一起
   */
  private void loadNode(final MtTreeNode node, final boolean withOrganization) {
    if (withOrganization) {
      // An org without an id is queried with an empty parent id.
      String pid = "";
      if (node.getOrg().id != null) {
        pid = node.getOrg().id;
      }
      Observable<BaseResponse<MtListOrgResponseData>> ob =
          MtRetrofit.getInstance().createService(MeetingService.class).listCorpOrgs(corpId, pid)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      Observable<BaseResponse<MtListMemberResponseData>> ob2 =
          MtRetrofit.getInstance().createService(MeetingService.class).listMembersByPid(corpId, pid, 0, 20)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      // zip waits for both responses. Both streams observe on the main thread, so apply and the
      // view calls inside it run there.
      Observable.zip(ob, ob2, new BiFunction<BaseResponse<MtListOrgResponseData>, BaseResponse<MtListMemberResponseData>, List<YsBaseDto>>() {
        @SuppressWarnings("unchecked")
        @Override
        public List<YsBaseDto> apply(BaseResponse<MtListOrgResponseData> response,
            BaseResponse<MtListMemberResponseData> response2) throws Exception {
          List<YsBaseDto> items = new ArrayList<>();
          if (response.succeed() && response2.succeed()) {
            // Resets paging, so the next loadNextPage asks for offset 20.
            pageOffsets.put(node.getOrg().id, 0);
            MtComPathDTO pathDTO = new MtComPathDTO(node);
            items.add(pathDTO);
            //部门标题
            MtDepartmentTitleDTO titleDTO = new MtDepartmentTitleDTO(null);
            items.add(titleDTO);
            if (response.data.items != null && response.data.items.size() > 0) {
              // Children are cleared before being re-added, so reloading a node does not duplicate
              // its child nodes.
              node.setChildren(null);
              //部门列表
              for (MtCorporationOrg org : response.data.items) {
                MtTreeNode childNode = new MtTreeNode(org);
                node.addChild(childNode);
                MtDepartmentDTO node1 = new MtDepartmentDTO(childNode);
                items.add(node1);
              }
              //end 部门列表
            } else {
              node.setChildren(null);
              //部门空状态
              MtDepartmentEmptyDTO emptyDTO = new MtDepartmentEmptyDTO(R.string.ezm_org_item_department_empty_txt);
              items.add(emptyDTO);
            }
            //成员标题
            MtMemberTitleDTO titleDTO2 = new MtMemberTitleDTO(null);
            items.add(titleDTO2);
            if (response2.data.items != null && response2.data.items.size() > 0) {
              //成员列表
              for (MtCorporationAccount account : response2.data.items) {
                // Builds a minimal account from the corporation record, so later code that reads
                // account.account.id, such as selectAccount, finds a value.
                if (account.account == null) {
                  account.account = new MtAccount();
                  account.account.nickname = account.account.corp_nickname = account.nickname;
                  account.account.id = account.account_id;
                }
                MtGetMemberBean bean = selectedMembers.get(account.account_id);
                account.selected = bean != null;
                if (bean != null && bean.role > 0) {
                  //已有角色的成员不能取消选中
                  account.selectable = false;
                }
                MtMemberDTO memberDTO = new MtMemberDTO(account, multiSelect);
                items.add(memberDTO);
              }
              //end 成员列表
            } else {
              //成员空状态
              MtMemberEmptyDTO dto = new MtMemberEmptyDTO(R.string.ezm_org_item_member_empty_txt);
              items.add(dto);
            }
            //底部分割线
            MtBigDividerDTO dividerDTO = new MtBigDividerDTO(null);
            items.add(dividerDTO);

            boolean hasMore = false;
            if (response2.data.items != null && response2.data.items.size() > 0) {
              // For example, 20 items with a total of 45 enables load-more, while 12 of 12 does
              // not.
              if (response2.data.items.size() < response2.data.total) {
                hasMore = true;
              }
            }
            hasMoreFlags.put(node.getOrg().id, hasMore);
            // The cache holds the same list instance that is shown, and later pages change it in
            // place.
            cachedItems.put(node.getOrg().id, items);
            view.finishRefresh();
            view.setLoadMoreEnabled(hasMore);//数据已加载完，是否显示loading
            return items;
          } else if (!response.succeed()) {
            throw new Exception(response.msg);
          } else {
            throw new Exception(response2.msg);
          }
        }
      }).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<List<YsBaseDto>>() {
            @Override
            public void accept(List<YsBaseDto> dtos) throws Exception {
              view.dismissWaitingDialog();
              view.finishRefresh();
              view.showList(dtos);
              // The back button depends on currentNode, which may differ from node if navigation
              // moved on while the request ran.
              view.setBackVisible(currentNode.getParent() != null);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              ErrorDealer.showNetworkError(throwable);
              view.dismissWaitingDialog();
              view.finishRefresh();
            }
          });
    } else {
      // Paging offsets: a missing entry requests 0. Otherwise it adds 20 to the stored value, so
      // after a fresh load the requests go 20, 40 and so on.
      Integer offset = pageOffsets.get(node.getOrg().id);
      if (offset == null) {
        offset = 0;
        pageOffsets.put(node.getOrg().id, offset);
      } else {
        offset = offset + 20;
      }
      String oid = "";
      if (node.getOrg().id != null) {
        oid = node.getOrg().id;
      }
      final Integer finalOffset = offset;
      MeetingApi.listMembersByPid(corpId, oid, offset,
          new YsCallback<BaseResponse<MtListMemberResponseData>>() {
            @Override public void onError(Throwable e) {
              super.onError(e);
              ErrorDealer.showNetworkError(e);
              view.dismissWaitingDialog();
              view.finishRefresh();
            }

            @Override public void onNext(BaseResponse<MtListMemberResponseData> response) {
              view.dismissWaitingDialog();
              view.finishRefresh();
              if (response.succeed()) {
                // The offset is stored only on success, so a failed page is asked for again at the
                // same offset.
                pageOffsets.put(node.getOrg().id, finalOffset);
                List<YsBaseDto> items = cachedItems.get(node.getOrg().id);
                if (items != null && response.data.items != null && response.data.items.size() > 0) {
                  for (MtCorporationAccount account : response.data.items) {
                    MtGetMemberBean bean = selectedMembers.get(account.account_id);
                    account.selected = bean != null;
                    if (bean != null && bean.role > 0) {
                      //已有角色的成员不能取消选中
                      account.selectable = false;
                    }
                    // Inserting at size minus one puts each new member before the trailing divider
                    // and keeps the fetch order.
                    items.add(items.size() - 1, new MtMemberDTO(account, multiSelect));
                  }
                }
                int memberCount = 0;
                if (items != null) {
                  // Counts every member item in the cached list, which means all pages loaded so
                  // far, not just this page.
                  for (YsBaseDto dto : items) {
                    if (dto instanceof MtMemberDTO) {
                      memberCount++;
                    }
                  }
                }
                view.showList(items);
                boolean hasMore;
                // For example, 40 loaded of a total of 45 keeps load-more on, 45 of 45 turns it
                // off, and zero members also turns it off.
                if (memberCount > 0 && memberCount < response.data.total) {
                  hasMore = true;
                } else {
                  hasMore = false;
                }
                hasMoreFlags.put(node.getOrg().id, hasMore);
                view.setLoadMoreEnabled(hasMore);//数据已加载完，是否显示loading
              } else {
                view.showToast(response.msg);
              }
            }
          });
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Request code 3 matches openSearch; -1 is Activity.RESULT_OK.
    if (requestCode == 3 && resultCode == -1 && data != null) {
      // The search screen's list replaces the whole selection instead of being merged into it.
      ArrayList<MtGetMemberBean> arrayList = data.getParcelableArrayListExtra("EXTRA_MEMBERS");
      if (arrayList != null) {
        selectedMembers.clear();
        for (MtGetMemberBean bean : arrayList) {
          selectedMembers.put(bean.account.id, bean);
        }
        // Every cached list gets its selection flags refreshed, not only the one shown, so
        // revisiting a cached node shows the new state.
        for (Map.Entry<String, List<YsBaseDto>> entry : cachedItems.entrySet()) {
          //更新选中缓存
          for (YsBaseDto dataItem : entry.getValue()) {
            if (dataItem instanceof MtMemberDTO) {
              MtMemberDTO dto = (MtMemberDTO) dataItem;
              dto.getData().selected =
                  selectedMembers.containsKey(dto.getData().account_id);
            }
          }
          //显示当前节点的列表
          if (currentNode != null
              && TextUtils.equals(entry.getKey(), currentNode.getOrg().id)) {
            view.showList(entry.getValue());
          }
        }
      }
    }
  }

  @Override
  public int getSelectedCount() {
    return selectedMembers.size();
  }

  @Override
  public void loadNextPage() {
    if (TextUtils.isEmpty(corpId)) return;
    view.showWaitingDialog();
    loadNode(currentNode, false);
  }

  /**
   * Reads account.selected, so the caller sets that flag before calling. A newly selected account
   * is added with role 0 and a deselected one is removed. When the map already agrees, nothing
   * changes.
   */
  @Override public void selectAccount(MtCorporationAccount account) {
    String accountId = account.account.id;
    if (account.selected && selectedMembers.get(accountId) == null) {
      selectedMembers.put(accountId,
          new MtGetMemberBean(account.account, 0, account.member_type));
    } else if (!account.selected && selectedMembers.get(accountId) != null) {
      selectedMembers.remove(accountId);
    }
  }

  @Override public void goToParent() {
    if (currentNode != null && currentNode.getParent() != null) {
      // Goes through onNodeSelected, so a cached parent is shown without a request. At the root
      // nothing happens.
      onNodeSelected(currentNode.getParent());
    }
  }

  @Override public void openSearch() {
    // Sends the current selections to the search screen as a list built from the map's values.
    ArrayList<MtGetMemberBean> arrayList = new ArrayList<>();
    for (Map.Entry<String, MtGetMemberBean> entry : selectedMembers.entrySet()) {
      arrayList.add(entry.getValue());
    }
    MemberSearchActivity.startForResult(view.getActivity(),
        corpId,
        arrayList,
        3);
  }
}
