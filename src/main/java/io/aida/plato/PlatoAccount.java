package io.aida.plato;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account level the screens and stores are scoped by: a platform, a domain in it and an
 * organisation in that. Rows of "level_" tables carry the organisation id, rows of "scope_" tables
 * the whole platform/domain/organisation path, so one account's rows are never read under another.
 */
public class PlatoAccount implements Parcelable {

    private final String platformId;
    private final String domainId;
    private final String organisationId;

    private PlatoAccount(String platformId, String domainId, String organisationId) {
        this.platformId = platformId;
        this.domainId = domainId;
        this.organisationId = organisationId;
    }

    public static PlatoAccount create(String platformId, String domainId, String organisationId) {
        return new PlatoAccount(platformId, domainId, organisationId);
    }

    public String getId() {
        return organisationId;
    }

    public String getIdColumn() {
        return "level_id";
    }

    public String getScopeId() {
        return platformId + "/" + domainId + "/" + organisationId;
    }

    public String getScopeColumn() {
        return "scope_id";
    }

    public String tableName(String name) {
        return "level_" + name;
    }

    public String scopedTableName(String name) {
        return "scope_" + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platformId);
        dest.writeString(domainId);
        dest.writeString(organisationId);
    }

    public static final Creator<PlatoAccount> CREATOR = new Creator<PlatoAccount>() {
        @Override
        public PlatoAccount createFromParcel(Parcel in) {
            return new PlatoAccount(in.readString(), in.readString(), in.readString());
        }

        @Override
        public PlatoAccount[] newArray(int size) {
            return new PlatoAccount[size];
        }
    };
}
