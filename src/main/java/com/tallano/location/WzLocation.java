/*
 * Extends Android's Location with a confidence value, a location id, a structured address,
 * semantic places, nearby places, business areas, tags and a source string. Instances are built
 * from a Bundle carrying serialized TrackResponse bytes, from a TrackResponse, from JSON in the
 * key layout makeJSONObject writes, or from a Parcel through CREATOR. writeToParcel and CREATOR
 * must write and read the added fields in the same order, and Java serialization reuses that same
 * parcel form through SerializedForm. The address string getters fall back to an empty string when
 * no address is held, and the place getters return new WzPlace objects instead of the stored Place
 * objects.
 */
package com.tallano.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wz.ppt.model.Address;
import com.wz.ppt.model.MakeJSONObject;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.wz.ppt.model.Place;
import com.wz.ppt.model.Tag;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.utils.JsonUtil;
import com.tallano.location.toolkit.utils.SerializableUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WzLocation extends Location implements MakeJSONObject,Serializable,Cloneable {

    /**
     * Provider name given to instances built without a source Location; the Location copy
     * constructor and CREATOR keep the provider of the copied location instead.
     */
    private static final String LOCATION_PROVIDER = "WZ";
    /**
     * Reads the base Location fields, then the added fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<WzLocation> CREATOR = new Parcelable.Creator<WzLocation>() {
        @Override
        @SuppressWarnings("unchecked")
        public WzLocation createFromParcel(Parcel source) {
            Location location = Location.CREATOR.createFromParcel(source);
            // Location.CREATOR yields a plain Location, so its base fields are copied into a new
            // WzLocation before the added fields are read from the same parcel position.
            WzLocation wzLocation = new WzLocation(location);
            wzLocation.confidence = source.readFloat();
            wzLocation.locationId = source.readString();
            wzLocation.address = (Address) source.readSerializable();
            wzLocation.place = (Place) source.readSerializable();
            wzLocation.subPlace = (Place) source.readSerializable();
            wzLocation.mainPlace = (Place) source.readSerializable();
            // The casts are unchecked: the lists come back as whatever Serializable list
            // writeToParcel wrote, and a null written list reads back as null.
            wzLocation.nearbyPlaces = (List<WzPlace>) source.readSerializable();
            wzLocation.businessAreas = (List<WzPlace>) source.readSerializable();
            wzLocation.tags = (List<WzTag>) source.readSerializable();
            wzLocation.source = source.readString();
            return wzLocation;
        }

        @Override
        public WzLocation[] newArray(int size) {
            return new WzLocation[size];
        }
    };
    /**
     * Defaults are confidence 0, an empty id and an empty Address, so the address getters return
     * fields of that empty Address until a constructor replaces it; the other fields stay null
     * when no data supplies them.
     */
    private float confidence = 0;
    private String locationId = "";
    private Address address = new Address();
    private Place place;
    private Place subPlace;
    private Place mainPlace;
    private List<WzPlace> nearbyPlaces;
    private List<WzPlace> businessAreas;
    private List<WzTag> tags;
    private String source;

    /**
     * Starts with no coordinates; only the provider is set.
     */
    public WzLocation() {
        super(LOCATION_PROVIDER);
    }

    /**
     * Copies all base Location fields, including the provider; the added fields keep their
     * defaults.
     */
    public WzLocation(Location location) {

        super(location);
    }

    public WzLocation(Bundle bundle) {
        super(LOCATION_PROVIDER);
        // The Bundle must hold the serialized TrackResponse under this key; a null result from the
        // helper leaves every field at its default.
        TrackResponse trackResponse = SerializableUtils.getFromSerializableBytes(bundle.getByteArray("BUNDLE_TRACK_BYTE_ARRAY"), TrackResponse.class);
        if(trackResponse != null) {
            // The id is copied even when empty or null; getId maps both to an empty string.
            locationId = trackResponse.id;
            if( trackResponse.location != null) {
                // Position values are set only when a point exists, so without coordinates
                // bearing, speed, time, accuracy and confidence all stay unset.
                if(trackResponse.location.position != null && trackResponse.location.position.point != null) {
                    setLatitude(trackResponse.location.position.point.latitude);
                    setLongitude(trackResponse.location.position.point.longitude);
                    setAltitude(trackResponse.location.position.point.altitude);
                    setBearing((float) trackResponse.location.position.heading);
                    setSpeed((float) trackResponse.location.position.velocity);
                    // A zero position timestamp falls back to the location-level timestamp, e.g.
                    // position 0 and location 5000 gives time 5000.
                    setTime(trackResponse.location.position.timestamp == 0 ? trackResponse.location.timestamp:trackResponse.location.position.timestamp);
                    setAccuracy((float) trackResponse.location.position.accuracy);
                    confidence = (float) trackResponse.location.position.confidence;
                }

                if(trackResponse.location.address != null) {
                    address = trackResponse.location.address;
                }
                if(trackResponse.location.main != null) {
                    mainPlace = trackResponse.location.main;
                }
                if(trackResponse.location.sub != null) {
                    subPlace = trackResponse.location.sub;
                }
                if(trackResponse.location.place != null) {
                    place = trackResponse.location.place;
                }
                // Tags are converted only on this Bundle path; the TrackResponse constructor
                // leaves tags null.
                if(trackResponse.tags != null && trackResponse.tags.size() > 0) {
                    tags = new ArrayList<>();
                    for (Tag tag : trackResponse.tags) {
                        WzTag wzTag = new WzTag(tag.id,tag.name);
                        tags.add(wzTag);
                    }
                }
                if(trackResponse.location.nearbyPlaces != null && trackResponse.location.nearbyPlaces.size() > 0) {
                    nearbyPlaces = new ArrayList<>();
                    for (NearbyPlace nearbyPlace : trackResponse.location.nearbyPlaces) {
                        // Nearby places get an empty id and only the first category; with no
                        // categories the id is 0 and the name is empty.
                        WzPlace wzPlace = new WzPlace("",
                                nearbyPlace.name,
                                nearbyPlace.categories != null &&
                                        nearbyPlace.categories.size() > 0 ? nearbyPlace.categories.get(0).id:0,
                                nearbyPlace.categories != null &&
                                        nearbyPlace.categories.size() > 0 ? nearbyPlace.categories.get(0).name:"",
                                nearbyPlace.type);
                        nearbyPlaces.add(wzPlace);
                    }
                }
                // source is set only when the response has a location, so a response without one
                // leaves it null.
                source = trackResponse.source;
            }
        }
    }

    /**
     * 由TrackResponse创建该对象
     * @param trackResponse
     */
    public WzLocation(TrackResponse trackResponse) {
        super(LOCATION_PROVIDER);
        // A null response, or one without a location, leaves the object at its defaults with only
        // the provider set.
        if(trackResponse == null)
            return;
        // Any Throwable raised while copying is swallowed, so the object keeps whatever fields
        // were set before the failure.
        try {
            if(trackResponse.location == null) {
                return;
            }
            if(trackResponse.location.address != null) {
                address = trackResponse.location.address;
            }
            if(trackResponse.location.main != null) {
                mainPlace = trackResponse.location.main;
            }
            if(trackResponse.location.sub != null) {
                subPlace = trackResponse.location.sub;
            }
            if(trackResponse.location.place != null) {
                place = trackResponse.location.place;
            }

            // Unlike the Bundle constructor, zero accuracy and zero confidence are skipped,
            // bearing and speed are not read, and time is set even when point is null, using the
            // same timestamp fallback.
            if(trackResponse.location.position != null) {

                if(trackResponse.location.position.confidence != 0)
                    confidence = (float) trackResponse.location.position.confidence;
                if(trackResponse.location.position.accuracy != 0)
                    setAccuracy((float) trackResponse.location.position.accuracy);
                if(trackResponse.location.position.point != null) {
                    setLongitude(trackResponse.location.position.point.longitude);
                    setLatitude(trackResponse.location.position.point.latitude);
                    setAltitude(trackResponse.location.position.point.altitude);
                }
                setTime(trackResponse.location.position.timestamp == 0 ? trackResponse.location.timestamp:trackResponse.location.position.timestamp);
            }
            // An empty or null id keeps the default empty string.
            if(!TextUtils.isEmpty(trackResponse.id)){
                locationId = trackResponse.id;
            }

            if(trackResponse.location.nearbyPlaces != null && trackResponse.location.nearbyPlaces.size() > 0) {
                // Nearby places are mapped as in the Bundle constructor: an empty id, then the
                // first category's id and name, or 0 and an empty name.
                nearbyPlaces = new ArrayList<>();

                for (int i = 0; i < trackResponse.location.nearbyPlaces.size(); i++) {
                    NearbyPlace nearbyPlace = trackResponse.location.nearbyPlaces.get(i);
                    WzPlace wzPlace = new WzPlace("",
                            nearbyPlace.name,
                            nearbyPlace.categories != null &&
                                    nearbyPlace.categories.size() > 0 ? nearbyPlace.categories.get(0).id:0,
                            nearbyPlace.categories != null &&
                                    nearbyPlace.categories.size() > 0 ? nearbyPlace.categories.get(0).name:"",
                            nearbyPlace.type);
                    nearbyPlaces.add(wzPlace);
                }
            }
            source = trackResponse.source;
        }catch (Throwable t){

        }
    }

    /**
     * Holds only an id; all location values stay at Location's defaults.
     */
    public WzLocation(String id) {
        super(LOCATION_PROVIDER);
        locationId = id;
    }

    public WzLocation(JSONObject json) {
        super(LOCATION_PROVIDER);
        // A null object leaves the defaults, with only the provider set.
        if(json == null)
            return;
        if(json != null) {
            // optString turns a missing locationId or source into an empty string rather than
            // null.
            locationId = json.optString("locationId");
            source = json.optString("source");
            address = new Address(json.optJSONObject("address"));
            // Missing keys give 0 from optLong and NaN from optDouble; a NaN speed, accuracy or
            // altitude stored here is omitted again when makeJSONObject writes the object.
            setTime(json.optLong("mTime"));
            setLongitude(json.optDouble("mLongitude"));
            setLatitude(json.optDouble("mLatitude"));
            setAccuracy((float)json.optDouble("mHorizontalAccuracyMeters"));
            setSpeed((float)json.optDouble("mSpeed"));
            setAltitude(json.optDouble("mAltitude"));
            JSONArray tag_temp = json.optJSONArray("tags");
            if(tag_temp != null && tag_temp.length() > 0) {
                tags = new ArrayList<>();
                for (int i = 0; i < tag_temp.length(); i++) {
                    // Each array element is cast to JSONObject, so a non-object element throws
                    // ClassCastException out of the constructor.
                    tags.add(new WzTag((JSONObject) tag_temp.opt(i)));
                }
            }

            JSONArray near_temp = json.optJSONArray("nearbyPlaces");
            if(near_temp != null && near_temp.length() > 0) {
                nearbyPlaces = new ArrayList<>();
                for (int i = 0; i < near_temp.length(); i++) {
                    nearbyPlaces.add(new WzPlace((JSONObject) near_temp.opt(i)));
                }
            }

            // businessAreas is filled only from JSON; neither TrackResponse path sets it.
            JSONArray bussin_temp = json.optJSONArray("businessAreas");
            if(bussin_temp != null && bussin_temp.length() > 0) {
                businessAreas = new ArrayList<>();
                for (int i = 0; i < bussin_temp.length(); i++) {
                    businessAreas.add(new WzPlace((JSONObject) bussin_temp.opt(i)));
                }
            }
            // place, mainPlace and subPlace are always replaced with a new Place, even when the
            // key is missing and optJSONObject passes null.
            place = new Place(json.optJSONObject("place"));
            mainPlace = new Place(json.optJSONObject("mainPlace"));
            subPlace = new Place(json.optJSONObject("subPlace"));
        }
    }

    /**
     * These overrides only delegate to Location and add no behavior.
     */
    @Override
    public double getLatitude() {
        return super.getLatitude();
    }

    @Override
    public double getLongitude() {
        return super.getLongitude();
    }

    @Override
    public double getAltitude() {
        return super.getAltitude();
    }

    /**
     * Stays 0 unless a TrackResponse position supplies it; the JSON form neither writes nor reads
     * it.
     */
    public float getConfidence() {
        return confidence;
    }

    @Override
    public float getAccuracy() {
        return super.getAccuracy();
    }

    @Override
    public float getBearing() {
        return super.getBearing();
    }

    @Override
    public float getSpeed() {
        return super.getSpeed();
    }

    @Override
    public String getProvider() {
        return super.getProvider();
    }

    /**
     * 获取简化的地址
     *
     * @return 地址信息
     */
    public String getAddress() {
        // Each address getter returns the raw field, which can itself be null; only a null address
        // gives the empty string.
        return address != null ? address.name : "";
    }
    /**
     * 获取描述地址
     *
     * @return 地址描述信息
     */
    public String getAddressDescription() {
        return address != null ? address.description : "";
    }

    /**
     * 获取国家
     *
     * @return 国家(示例：中国)
     */
    public String getCountry() {
        return address != null ? address.country : "";
    }

    /**
     * 获取国家编码
     * @return 国家编码
     */
    public String getCountryCode() {
        return address != null ? address.countryCode:"";
    }

    /**
     * 获取省编码
     *
     * @return 行政区编码
     */
    public String getProvinceCode() {
        return address != null ? address.provinceCode : "";
    }

    /**
     * 获取省
     *
     * @return 地址信息(示例：北京市)
     */
    public String getProvince() {
        return address != null ? address.province : "";
    }

    /**
     * 获取市
     *
     * @return 地址信息(示例：北京市)
     */
    public String getCity() {
        return address != null ? address.city : "";
    }

    /**
     * 获取市行政编码
     *
     * @return 行政区编码(示例：110000)
     */
    public String getCityCode() {
        return address != null ? address.cityCode : "";
    }

    /**
     * 获取区
     *
     * @return 地址信息(示例：朝阳区)
     */
    public String getDistrict() {
        return address != null ? address.district : "";
    }

    /**
     * 获取区行政编码
     *
     * @return 行政区编码(示例：110105)
     */
    public String getDistrictCode() {
        return address != null ? address.districtCode : "";
    }

    /**
     * 获取乡、镇
     *
     * @return 乡、镇
     */
    public String getTownship() {
        return address != null ? address.township : "";
    }

    /**
     * 获取街道
     *
     * @return 街道
     */
    public String getStreet() {
        return address != null ? address.street : "";
    }

    /**
     * 获取门牌号
     *
     * @return 门牌号
     */
    public String getHouseNumber() {
        return address != null ? address.houseNumber : "";
    }

    /**
     * 获取所在区域，比如展厅等 （语义化后的结果）
     * @return 区域类型，比如展厅等 （语义化后的结果）
     */
    public WzPlace getBoundingArea(){
       // A null address throws inside the try and, like any other failure, yields null; a missing
       // bounding area also gives null. A missing category falls back to id 0 and an empty name.
       try {
           if(address.boundingArea == null)
               return null;
           return new WzPlace(address.boundingArea.id,
                   address.boundingArea.name,
                   address.boundingArea.category != null? address.boundingArea.category.id:0,
                   address.boundingArea.category != null ? address.boundingArea.category.name:"",
                   address.boundingArea.type );
       }catch (Throwable t){
           return null;
       }

    }

    /**
     * 房间号
     * @return 示例：5813
     */
    public String getRoom() {
        return address != null ? address.room : "";
    }

    /**
     * @return 所在楼层 示例：3
     */
    public String getFloor() {
        return address != null ? address.floor :"";
    }

    /**
     * 建筑id
     * @return 建筑id
     */
    public String getBuildingId() {
        // Both address and building must be non-null, otherwise the result is an empty string.
        return address != null && address.building != null ? address.building.id :"";
    }

    /**
     * 建筑名称
     * @return 建筑名称
     */
    public String getBuildingName() {
        return address != null && address.building != null ? address.building.name :"";
    }

    /**
     * 获取商圈列表
     * @return 商圈列表
     */
    public List<WzPlace> getBusinessAreas() {
        // These lists are returned as stored, not copied, and they are null when no data supplied
        // any entry.
        return businessAreas;
    }

    /**
     * 获取标签列表
     * @return 标签列表
     */
    public List<WzTag> getTags() {
        return tags;
    }

    /**
     * 获取附近Poi列表
     * @return 附近Poi列表
     */
    public List<WzPlace> getNearbyPlaces() {
        return nearbyPlaces;
    }

    /**
     *
     * @return 示例：514257960535040
     */
    public String getId() {
            // A null id and an empty id both return an empty string.
            return TextUtils.isEmpty(locationId) ? "" : locationId;
    }

    /**
     * 邮政编码
     *
     * @return 邮政编码(示例：100102)
     */
    public String getPostCode() {
        return address != null ? address.postCode : "";
    }

    /**
     * 获取用户所在场景（语义化后的结果）已弃用，使用getSubScene取代
     *
     * @return 场景（语义化后的结果）
     */
    @Deprecated
    public WzPlace getScenario() {
        // Builds the same WzPlace from subPlace as getSubScene; a null subPlace or any failure
        // yields null, and a missing category yields id 0 and an empty name.
        try {
            return subPlace != null ? new WzPlace(subPlace.id,subPlace.name
                    ,subPlace.category == null ? 0:subPlace.category.id
                    ,subPlace.category == null ? "":subPlace.category.name, subPlace.type) : null;
        }catch (Throwable t){
            return null;
        }
    }

    /**
     * 获取用户所在最精准Poi（语义化后的结果）
     *
     * @return 最精准Poi（语义化后的结果）
     */
    public WzPlace getPlace() {
        try {
            // Each call builds a new WzPlace, so changes to the returned object do not reach the
            // stored Place.
            return place != null ? new WzPlace(place.id,place.name
                    ,place.category == null ? 0:place.category.id
                    ,place.category == null ? "":place.category.name, place.type) : null;
        }catch (Throwable t){
            return null;
        }
    }

    /**
     * 获取用户所在子场景
     * @return 用户所在子场景
     */
    public WzPlace getSubScene() {

        try {
            return subPlace != null ? new WzPlace(subPlace.id,subPlace.name
                    ,subPlace.category == null ? 0:subPlace.category.id
                    ,subPlace.category == null ? "":subPlace.category.name, subPlace.type) : null;
        }catch (Throwable t){
            return null;
        }
    }
    /**
     * 获取用户大场景
     * @return 用户大场景
     */
    public WzPlace getMainScene() {
        try {
            // Same mapping as getPlace, reading mainPlace.
            return mainPlace != null ? new WzPlace(mainPlace.id
                    ,mainPlace.name,mainPlace.category == null ? 0:
                    mainPlace.category.id,mainPlace.category == null ? "":
                    mainPlace.category.name, mainPlace.type) : null;
        }catch (Throwable t){
            return null;
        }
    }

    /**
     * 返回定位结果来源
     * @return 定位结果来源
     */
    public String getSource(){
        return source;
    }

    void setSource(String source) {
        this.source = source;
    }

    /**
     * Writes the base Location fields and then the added ones, matching what CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first because CREATOR reads them through Location.CREATOR before
        // it reads the added fields.
        super.writeToParcel(dest,flags);
        dest.writeFloat(confidence);
        dest.writeString(locationId);
        dest.writeSerializable(address);
        dest.writeSerializable(place);
        dest.writeSerializable(subPlace);
        dest.writeSerializable(mainPlace);
        // The lists are cast to Serializable, which holds for the ArrayList instances this class
        // builds; a null list is written as null.
        dest.writeSerializable((Serializable) nearbyPlaces);
        dest.writeSerializable((Serializable) businessAreas);
        dest.writeSerializable((Serializable) tags);
        dest.writeString(source);
    }

    /**
     * Location is not Serializable and has no no-arg constructor, so a Java stream carries the
     * parcel form instead and reads it back as a WzLocation.
     */
    private Object writeReplace() {
        return new SerializedForm(this);
    }

    private static final class SerializedForm implements Serializable {
        private final byte[] parcel;

        SerializedForm(WzLocation location) {
            // Parcel objects come from a pool, so each obtain is paired with recycle once the
            // bytes are taken.
            Parcel dest = Parcel.obtain();
            location.writeToParcel(dest, 0);
            // marshall copies the parcel contents into a byte array, which the stream writes in
            // place of the location.
            parcel = dest.marshall();
            dest.recycle();
        }

        /**
         * Makes the stream return the rebuilt WzLocation rather than this SerializedForm.
         */
        private Object readResolve() {
            Parcel source = Parcel.obtain();
            source.unmarshall(parcel, 0, parcel.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before CREATOR reads.
            source.setDataPosition(0);
            WzLocation location = CREATOR.createFromParcel(source);
            source.recycle();
            return location;
        }
    }

    /**
     * Returns a shallow copy that carries the base fields and the added fields.
     */
    @Override
    public WzLocation clone() {
        WzLocation location = null;
        try {
            // Works because this class implements Cloneable; if super.clone throws, the error is
            // swallowed and null is returned.
            location = (WzLocation) super.clone();
        }catch (Throwable e){

        }
        return location;
    }

    private static ArrayList<WzPlace> getWzplaceListFromArrayString(List<String> strings) {
        if(strings != null && strings.size() > 0) {
            ArrayList<WzPlace> places;
            try {
                places =  new ArrayList<>();

            }catch (Throwable e){
                return null;
            }
            try {
                for (String string : strings) {
                    places.add(new WzPlace(new JSONObject(string)));
                }
            }catch (Throwable t){

            }
            return places;
        }
        return null;
    }

    private static ArrayList<WzTag> getTagListFromArrayString(List<String> strings) {
        if(strings != null && strings.size() > 0) {
            ArrayList<WzTag> tags;
            try {
                tags = new ArrayList<>();
            }catch (Throwable e){
                return null;
            }
            try {
                for (String string : strings) {
                    tags.add(new WzTag(new JSONObject(string)));
                }
            }catch (Throwable t){

            }
            return tags;
        }
        return null;
    }

    private static ArrayList<WzPlace> getNearByListFromArrayString(List<String> strings) {
        if(strings != null && strings.size() > 0) {
            ArrayList<WzPlace> nearbys;
            try {
                nearbys = new ArrayList<>();
            }catch (Throwable e){
                return null;
            }
            try {
                for (String string : strings) {
                    nearbys.add(new WzPlace(new JSONObject(string)));
                }
            }catch (Throwable t){

            }
            return nearbys;
        }
        return null;
    }

    @Override
    public JSONObject makeJSONObject() {
        // Keys match the names the JSON constructor reads, so a location written here can be
        // rebuilt from the result.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray tagArray = new JSONArray();
            // tags is always written, as an empty array when there are none.
            if(tags != null && tags.size() > 0){
                for (WzTag tag : tags) {
                    JSONObject tag_json = new JSONObject();
                    tag_json.putOpt("id", tag.getId());
                    tag_json.putOpt("name",tag.getName());
                    tagArray.put(tag_json);
                }
            }
            jsonObject.putOpt("tags",tagArray);

            // When a helper returns null, putOpt leaves that key out entirely.
            jsonObject.putOpt("subPlace", JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(subPlace));
            jsonObject.putOpt("mainPlace",JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(mainPlace));
            jsonObject.putOpt("place",JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(place));

            jsonObject.putOpt("nearbyPlaces",JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(nearbyPlaces));
            jsonObject.putOpt("businessAreas",JsonUtil.getJSONArrayFromMakeJSONObjectOrNull(businessAreas));
            jsonObject.putOpt("address",JsonUtil.getJSONObjectFromMakeJSONObjectOrNull(address));
            // A NaN speed, accuracy or altitude is left out. Any other NaN or infinite number here
            // throws JSONException, and the object is returned with only the keys put before it.
            jsonObject.putOpt("mTime",getTime());
            jsonObject.putOpt("mLatitude", getLatitude());
            jsonObject.putOpt("mLongitude", getLongitude());
            if(!Float.isNaN(getSpeed()))
                jsonObject.putOpt("mSpeed",getSpeed());
            if(!Float.isNaN(getAccuracy()))
                jsonObject.putOpt("mHorizontalAccuracyMeters",getAccuracy());
            if(!Double.isNaN(getAltitude()))
                jsonObject.putOpt("mAltitude",getAltitude());
            // locationId defaults to an empty string and is written as one; a null source is left
            // out by putOpt.
            jsonObject.putOpt("locationId",locationId);
            jsonObject.putOpt("source", source);
        } catch (JSONException e) {

            return jsonObject;
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }
}
