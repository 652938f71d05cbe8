/*
 * Holds one address as strings: name, phone, postcode, the province, city and district ids with
 * their names, street, dk and is_default.
 */
package ad.ida.cqtimes.com.ad.data;

public class AddressData {
    public String address_id;
    public String real_name;
    public String tel;
    public String postcode;
    public String province_id;
    public String province_name;
    public String city_id;
    public String city_name;
    public String district_id;
    public String district_name;
    public String street;
    public String dk;
    public String is_default;

}
