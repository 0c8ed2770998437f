/*
 * Holds a shopper's profile and fills it from a JSON response. The profile is read from a nested
 * "user" object when one exists, and otherwise from the top level; an optional "location" object
 * is always taken from the top level. initialize stores the fields, and toJSON writes most of them
 * back under the same snake_case keys. Setters let callers build or patch an instance by hand, and
 * the Gson annotations map two fields for reflection-based parsing.
 */
package com.zalnotra.core.network.entity.customer;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.rest.IJSONSerializable;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LogTagHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer implements IJSONSerializable
{
    private static final String MALE = "male";
    private static final String FEMALE = "female";
    private static final String TAG = LogTagHelper.create(Customer.class);
    /**
     * Kept as the raw response string; getId parses it on each call and getIdAsString returns it
     * unchanged.
     */
    @SerializedName("id_customer")
    private String id;

    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String city;
    private String region;
    @SerializedName("is_loyalty_member")
    private boolean isLoyaltyMember;
    private CustomerLocation customerLocation;
    private CustomerGender gender;

    private int totalOrders;

    public Customer()
    {
    }

    /**
     * Ignores the boolean from initialize, so a malformed object yields a partly filled instance
     * rather than an exception.
     */
    public Customer(JSONObject object)
    {
        initialize(object);
    }

    /**
     * A null or non-numeric id throws NumberFormatException, e.g. "10452" gives 10452.
     */
    public int getId()
    {
        return Integer.parseInt(id);
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getIdAsString()
    {
        return id;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public CustomerGender getGender()
    {
        return gender;
    }

    /**
     * Null maps to UNKNOWN; otherwise fromString needs the exact constant name, so "Male" gives
     * Male while "MALE" gives UNKNOWN.
     */
    public void setGender(String gender)
    {
        if (gender == null)
        {
            this.gender = CustomerGender.UNKNOWN;
        }
        else
        {
            this.gender = CustomerGender.fromString(gender);
        }
    }

    public void setGender(CustomerGender gender)
    {
        this.gender = gender;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getRegion()
    {
        return region;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public boolean isLoyaltyMember()
    {
        return isLoyaltyMember;
    }

    /**
     * Guest status depends only on the email being null or empty, whatever the id or loyalty flag.
     */
    public boolean isGuest()
    {
        return TextUtils.isEmpty(email);
    }

    public void setLoyaltyMember(boolean isLoyaltyMember)
    {
        this.isLoyaltyMember = isLoyaltyMember;
    }

    public int getTotalOrders()
    {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders)
    {
        this.totalOrders = totalOrders;
    }

    public CustomerLocation getCustomerLocation()
    {
        return customerLocation;
    }

    public void setCustomerLocation(CustomerLocation customerLocation)
    {
        this.customerLocation = customerLocation;
    }

    /**
     * Returns false on any exception. Fields are assigned one at a time, so a failure midway
     * leaves the earlier ones already overwritten.
     */
    @Override
    public boolean initialize(JSONObject object)
    {
        try
        {
            final JSONObject user;
            if (object.has("user"))
            {
                user = object.getJSONObject("user");
            }
            else
            {
                user = object;
            }

            if (user != null)
            {
                // getString, getInt and getBoolean throw JSONException for a missing key, so these
                // six keys are required and any gap ends in the false branch.
                id = user.getString("id_customer");
                firstName = user.getString("first_name");
                lastName = user.getString("last_name");
                email = user.getString("email");

                totalOrders = user.getInt("total_orders");
                isLoyaltyMember = user.getBoolean("is_loyalty_member");

                // optString gives "" for a missing key; only lowercase "male" and "female" map to
                // their constants, and any other value, empty included, becomes Gender.
                String gen = user.optString("gender");

                if (gen == null)
                {
                    gender = CustomerGender.UNKNOWN;
                }
                else if (MALE.equals(gen))
                {
                    gender = CustomerGender.Male;
                }
                else if (FEMALE.equals(gen))
                {
                    gender = CustomerGender.Female;
                }
                else
                {
                    gender = CustomerGender.Gender;
                }

                // City and region come only from the first entry the key iterator returns; an
                // empty collection leaves both fields unchanged.
                if (user.has("address_collection"))
                {
                    JSONObject addressObj = user.getJSONObject("address_collection");

                    if (addressObj.keys().hasNext())
                    {
                        String key = addressObj.keys().next();

                        JSONObject contactInfo = addressObj.getJSONObject(key);
                        city = contactInfo.optString("city");

                        if (contactInfo.has("country"))
                        {
                            JSONObject countryObject = contactInfo.getJSONObject("country");
                            region = countryObject.optString("name");
                        }
                    }
                }
            }

            // Read from the outer object, not the nested user; optJSONObject hands null to
            // CustomerLocation when the value is not a JSON object.
            if (object.has("location"))
            {
                customerLocation = new CustomerLocation(object.optJSONObject("location"));
            }
            return true;
        }
        catch (JSONException e)
        {
            // Parse errors are logged; other exceptions below return false without logging.
            LazLog.e(TAG, "Error parsing the jsonobject to customer", e);
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Writes the keys initialize reads, minus address data; on any exception the result is null,
     * so callers must check it.
     */
    @Override
    public JSONObject toJSON()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("id_customer", this.id);
            object.put("first_name", this.firstName);
            object.put("last_name", this.lastName);
            object.put("email", this.email);
            object.put("total_orders", this.totalOrders);
            object.put("is_loyalty_member", this.isLoyaltyMember);
            object.put("gender", this.gender == CustomerGender.Male ? "male" : "female");
            if (this.customerLocation != null)
            {
                object.put("location", this.customerLocation.toJSON());
            }
        }
        catch (JSONException e)
        {
            LazLog.e("ERROR", e);
            object = null;
        }
        catch (Exception e)
        {
            LazLog.e("ERROR", e);
            object = null;
        }
        return object;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }
}
