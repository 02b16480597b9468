package creditcard;

import com.google.gson.annotations.SerializedName;

/**
 * A payment card as the backend keeps it for a user: a saved card comes back with its id and a
 * masked number, and never with its security code.
 */
public class CreditCard2 {

    @SerializedName("id")
    private final Integer id;
    @SerializedName("number")
    private final String number;
    @SerializedName("holder_name")
    private final String holderName;
    @SerializedName("exp_month")
    private final Integer expMonth;
    @SerializedName("exp_year")
    private final Integer expYear;
    @SerializedName("cvv")
    private final String cvv;

    public CreditCard2(Integer id, String number, String holderName, Integer expMonth, Integer expYear, String cvv) {
        this.id = id;
        this.number = number;
        this.holderName = holderName;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvv = cvv;
    }

    public Integer getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getHolderName() {
        return holderName;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCvv() {
        return cvv;
    }
}
