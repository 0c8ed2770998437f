/*
 * Holds the state of a three-level address picker: the path of addresses chosen so far, the child
 * list of the level being shown, and the last service error. The constructor reads start
 * parameters from the Bundle. getSubAddressList fetches the children of a parent id, and its
 * callbacks store the list or the error before notifying the subscribed listener, which reads the
 * state back through the getters. updateChoosenAddress extends or rewrites the path and
 * getFilteredAddressId rewinds the point it attaches to. submitChoosenAddress and
 * getLocationTreeData hand on the joined path.
 */
package com.oblaren.reseller.address.location_tree.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.datasource.AddressDataSource;
import com.oblaren.reseller.address.datasource.AddressDataSourceImpl;
import com.oblaren.reseller.address.model.OnDataChangedListener;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.core.utils.GuavaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AddressLocationTreeInteractorImpl implements AddressLocationTreeInteractor {

    /**
     * Joins the ids of the chosen path, as in "12-34-56". The constructor also splits incoming id
     * data on it.
     */
    public static final String LOCATION_TREE_ID_SEPARATOR = "-";

    public static final String LOCATION_TREE_NAME_SEPARATOR = ", ";
    /**
     * Level indexes match positions in the chosen path, and -1 maps to the country title in
     * getTitleString.
     */
    private static final int LOCATION_TREE_LEVEL_NONE = -1;
    private static final int LOCATION_TREE_LEVEL_1 = 0;
    private static final int LOCATION_TREE_LEVEL_2 = 1;
    private static final int LOCATION_TREE_LEVEL_3 = 2;

    private final AddressDataSource dataSource;
    private Context mContext;

    /**
     * Children of the level being shown, as last returned by the service. It stays null until the
     * first successful load.
     */
    private List<AddressItem> addressItemList;
    /**
     * Addresses picked from the top level down, where index 0 is level 1. Never null after the
     * constructor.
     */
    private ArrayList<AddressItem> choosenAddressList;
    private AddressService.ServiceError error;
    private OnDataChangedListener listener;
    private String initedAddressId;
    private int initedLevel;
    /**
     * Id of the path entry after which the next pick is placed. It may be empty, which restarts
     * from level 1.
     */
    private String choosenAddressId;
    private boolean isLocationTreeDataObjectExpected;
    private boolean isNotSubmitAddressRequired;
    private String warningMessage;
    /**
     * The constructor sets this to the whole path joined with "-", but each pick sets it to a
     * single id.
     */
    private String currentAddressId;
    private boolean changedSelected;

    public AddressLocationTreeInteractorImpl(@Nullable Bundle parametersData, Context context) {
        mContext = context;
        if (parametersData != null) {
            initedLevel = parametersData.getInt("address_location_tree", LOCATION_TREE_LEVEL_1);
            if (parametersData.containsKey("location_tree_id_data")) {
                // Only the first segment is kept, so "12-34-56" gives "12".
                initedAddressId = getInitedAddressId(parametersData.getString("location_tree_id_data"));
            } else {
                initedAddressId = parametersData.getString("address_id_data", null);
            }
            isLocationTreeDataObjectExpected = parametersData.getBoolean("ADDRESS_LOCATION_TREE_OBJECT_EXPECTED_DATA", false);
            // A path passed in by the caller. It is null when absent and is replaced by an empty
            // list below.
            choosenAddressList = parametersData.getParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA");
            isNotSubmitAddressRequired = parametersData.getBoolean("address_location_tree_no_submit_address_data", false);
            warningMessage = parametersData.getString("address_select_warning_msg");
            changedSelected = parametersData.getBoolean("canChanged", false);
        }
        dataSource = new AddressDataSourceImpl();

        if (choosenAddressList == null) {
            choosenAddressList = new ArrayList<>(3);
        }

        // With canChanged set, every incoming path entry is disabled.
        if (changedSelected) {
            int listLength = choosenAddressList.size();
            for (int i = 0; i < listLength; i++) {
                choosenAddressList.get(i).setEnable(false);
            }
        }
        // Picks continue after the last entry of an incoming path, or after the initial id when
        // there is none.
        if (choosenAddressList.size() >= 1) {
            choosenAddressId = choosenAddressList.get(choosenAddressList.size() - 1).getId();
        } else {
            choosenAddressId = initedAddressId;
        }
        currentAddressId = getParentAddressId();
    }

    @Override
    public void subscribe(@NonNull OnDataChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void unSubscribe() {
        this.listener = null;
    }

    @Override
    public int getLocationTreeItemsCount() {
        return getAddressItemList().size();
    }

    @Override
    @NonNull
    public AddressItem getAddressListItem(int position) {
        List<AddressItem> addressItemList = getAddressItemList();
        // Positions past the end yield a blank item instead of throwing.
        if (addressItemList == null || position >= addressItemList.size()) {
            return new AddressItem();
        }
        return addressItemList.get(position);
    }

    @Override
    public void getSubAddressList(@Nullable String parentAddressId) {
        // The result arrives later through the callbacks, not as a return value. A fixed "92" is
        // passed as the first argument.
        dataSource.getSubAddressList("92",
                parentAddressId,
                new AddressService.Listener<GetSubAddressListResponse>() {
                    @Override
                    public void onSuccess(GetSubAddressListResponse result) {
                        onGetLocationTreeDataSuccess(result);
                    }

                    @Override
                    public void error(AddressService.ServiceError error) {
                        onGetLocationTreeDataError(error);
                    }
                },
                GetSubAddressListResponse.class);
    }

    @Override
    public void submitChoosenAddress() {
        AddressService.Listener listener = new AddressService.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onSubmitAddressDataSuccess(data);
            }

            @Override
            public void error(AddressService.ServiceError error) {
                onSubmitAddressDataError(error);
            }
        };

        // Sends the joined id string, the joined name string and the path list. The outcome
        // reaches the listener as a Boolean through onDataChanged.
        dataSource.updateLocation(
                joinLocationTreeId(),
                joinLocationTreeName(),
                getChoosenAddressItemList(),
                null,
                "92",
                listener);
    }


    @Override
    public void updateChoosenAddress(int position) {
        // Rebuilds the path instead of editing it, copying entries up to and including the one
        // whose id matches choosenAddressId. An empty id copies none, and an id that is not found
        // copies all.
        ArrayList<AddressItem> addressList = new ArrayList<>();

        if (!TextUtils.isEmpty(choosenAddressId)) {
            for (int i = 0; i < choosenAddressList.size(); i++) {
                AddressItem item = choosenAddressList.get(i);
                addressList.add(item);
                if (item.getId().equals(choosenAddressId)) {
                    break;
                }
            }
        }

        // The path holds at most three levels: at three the last entry is replaced, otherwise the
        // pick is appended. For [A,B,C] with choosenAddressId B, the copy is [A,B] and picking X
        // gives [A,B,X]. With C, the copy is [A,B,C] and X replaces C.
        if (addressList.size() >= 3) {
            addressList.set(addressList.size() - 1, getAddressListItem(position));
        } else {
            addressList.add(getAddressListItem(position));
        }
        choosenAddressList = addressList;
        AddressItem item = getAddressListItem(position);
        // The pick becomes both the attach point for the next level and the current id.
        choosenAddressId = item.getId();
        currentAddressId = choosenAddressId;
    }

    @Override
    public boolean hasSubAddress() {
        // Fewer than three chosen levels means a level below can still be picked.
        return choosenAddressList.size() < 3;
    }

    @Override
    public boolean isCurrentLevelEmpty() {
        return addressItemList == null ||
                addressItemList.isEmpty();
    }

    @Override
    @NonNull
    public Bundle getLocationTreeData() {
        Bundle locationTreeData = new Bundle();
        // The path objects are added only when the caller asked for them, while the joined id and
        // name strings are always added.
        if (isLocationTreeDataObjectExpected) {
            locationTreeData.putParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA", choosenAddressList);
        }
        locationTreeData.putString("location_tree_id_data", joinLocationTreeId());
        locationTreeData.putString("location_tree_name_data", joinLocationTreeName());
        return locationTreeData;
    }

    @Override
    public void initSubAddressList() {
        // Empties the shown level in place. It needs a prior successful load, because the list
        // starts null.
        addressItemList.clear();
    }

    @Override
    public boolean isSelectedItem(int position) {
        // A row counts as selected if its id equals, ignoring case, any id on the chosen path, not
        // only the last one.
        String nodeId = getAddressListItem(position).getId();

        List<AddressItem> choosenAddressList = getChoosenAddressItemList();
        for (AddressItem item : choosenAddressList) {
            String choosenNodeId = item.getId();

            if (nodeId.equalsIgnoreCase(choosenNodeId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    @NonNull
    public String getErrorMessage() {
        return error != null ?
                error.getMessage() :
                "";
    }

    @Override
    @Nullable
    public String getInitAddressId() {
        if (choosenAddressList.isEmpty()) {
            return null;
        }
        // With a full path, the id returned is the parent of the last level, so its children are
        // the level to show. [A,B,C] gives B, and [A,B] also gives B.
        if (choosenAddressList.size() > 2) {
            return choosenAddressList.get(choosenAddressList.size() - 2).getId();
        }
        return choosenAddressList.get(choosenAddressList.size() - 1).getId();
    }

    @Override
    @NonNull
    public ArrayList<AddressItem> getAddressList() {
        // Titles are written onto the chosen items themselves by index, so item 0 gets the level-1
        // title.
        ArrayList<AddressItem> resultList = new ArrayList<>();
        for (int i = 0; i < choosenAddressList.size(); i++) {
            AddressItem item = choosenAddressList.get(i);
            item.setTitle(getTitleString(i));
            resultList.add(item);
        }
        // A short path gets one blank row titled for the next level, so [A] becomes A plus an
        // empty level-2 row.
        if (resultList.size() < 3) {
            AddressItem item = new AddressItem();
            item.setTitle(getTitleString(resultList.size()));
            item.setName("");
            resultList.add(item);
        }
        return resultList;
    }

    public String getTitleString(int index) {
        String title;
        // Any index other than -1 through 2 gets an empty title.
        switch (index) {
            case LOCATION_TREE_LEVEL_NONE:
                title = LazResHelper.getString(R.string.address_country, mContext);
                break;
            case LOCATION_TREE_LEVEL_1:
                title = LazResHelper.getString(R.string.address_location_tree_level_1, mContext);
                break;
            case LOCATION_TREE_LEVEL_2:
                title = LazResHelper.getString(R.string.address_location_tree_level_2, mContext);
                break;
            case LOCATION_TREE_LEVEL_3:
                title = LazResHelper.getString(R.string.address_location_tree_level_3, mContext);
                break;
            default:
                title = "";

        }
        return title;
    }

    @Override
    @Nullable
    public String getCurrentAddressId() {
        return currentAddressId;
    }

    @Override
    public String getChooseAddressId() {
        // Null is returned as "" so callers always get a string. An explicit "" set by
        // getFilteredAddressId comes back the same way.
        if (choosenAddressId == null) {
            return "";
        }
        return choosenAddressId;

    }

    @Override
    public void getFilteredAddressId(String id) {
        int listLength = choosenAddressList.size();
        // Searches from the end, ignoring case, and sets the attach point to the entry before the
        // match, or to "" for the first entry. For [A,B,C] and B it becomes A, so the next pick
        // rebuilds the path as [A,X]. The path itself is left unchanged, and nothing changes when
        // there is no match.
        for (int i = listLength - 1; i >= 0; i--) {
            String idItem = choosenAddressList.get(i).getId();
            if (idItem.equalsIgnoreCase(id)) {
                if (i == 0) {
                    choosenAddressId = "";
                } else {
                    choosenAddressId = choosenAddressList.get(i - 1).getId();
                }
                break;
            }
        }
    }

    @Override
    public boolean submitChoosenAddressRequired() {
        // The Bundle flag is negative, so an absent flag means submitting is required.
        return !isNotSubmitAddressRequired;
    }

    @Override
    public String getWarningMessage() {
        return warningMessage;
    }


    private String getParentAddressId() {
        if (choosenAddressList.isEmpty()) {
            return null;
        }

        // Joins every chosen id, empty ones included, unlike joinLocationTreeId.
        List<String> idList = new ArrayList<>();

        for (AddressItem item : choosenAddressList) {
            idList.add(item.getId());
        }
        return GuavaUtils.joinList(idList, "-");
    }

    private void onGetLocationTreeDataSuccess(GetSubAddressListResponse response) {
        error = null;
        // getAddressList never returns null, so after a success this field is non-null even for an
        // empty response.
        addressItemList = response.getAddressList();
        // A level with exactly one child is picked automatically before listeners hear of it.
        if (addressItemList.size() == 1) {
            updateChoosenAddress(0);
        }

        if (listener != null) {
            // The listener gets no payload and reads the new level through the getters.
            listener.onDataChanged(null);
        }
    }

    private void onGetLocationTreeDataError(AddressService.ServiceError error) {
        // Kept for getErrorMessage and cleared again by the next success.
        this.error = error;
        if (listener != null) {
            listener.onError(null);
        }
    }

    private void onSubmitAddressDataSuccess(Boolean data) {
        error = null;
        if (listener != null) {
            // Unlike the load path, the submit result is passed on as the payload.
            listener.onDataChanged(data);
        }
    }

    private void onSubmitAddressDataError(AddressService.ServiceError error) {
        this.error = error;
        if (listener != null) {
            listener.onError(null);
        }
    }

    private List<AddressItem> getAddressItemList() {
        // Missing data reads as an empty list, so counts and lookups work before the first load.
        return addressItemList == null ?
                Collections.emptyList() :
                addressItemList;
    }

    private List<AddressItem> getChoosenAddressItemList() {
        return choosenAddressList == null ?
                Collections.emptyList() :
                choosenAddressList;
    }

    private String joinLocationTreeId() {
        List<String> result = new LinkedList<>();
        for (AddressItem item : choosenAddressList) {
            // Entries with null or empty ids are skipped, so ids "12", "", "56" give "12-56".
            if (!TextUtils.isEmpty(item.getId())) {
                result.add(item.getId());
            }
        }
        return GuavaUtils.joinList(result, LOCATION_TREE_ID_SEPARATOR);
    }

    private String joinLocationTreeName() {
        List<String> result = new LinkedList<>();
        for (AddressItem item : choosenAddressList) {
            // Names are joined the same way with ", ", skipping empty ones.
            if (!TextUtils.isEmpty(item.getName())) {
                result.add(item.getName());
            }
        }
        return GuavaUtils.joinList(result, LOCATION_TREE_NAME_SEPARATOR);
    }

    @Nullable
    private String getInitedAddressId(@Nullable String locationTreeIdData) {
        // A string without "-" is returned whole.
        return locationTreeIdData == null ?
                null :
                locationTreeIdData.split(LOCATION_TREE_ID_SEPARATOR)[0];
    }


}
