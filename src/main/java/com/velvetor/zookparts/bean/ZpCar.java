/*
 * Holds one car entry parsed from JSON. It has the text fields car_type_gap, extend_field1,
 * car_type_value, car_type_name and brand_name, and the int fields pc_cartype_id, pc_brand_id, pid
 * and fit_car. Accessors sit above most of the field declarations, which changes nothing in Java
 * or in Gson's key mapping. Each getter and setter reads or writes one field as is.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCar {

    @Expose(serialize = false)
   @SerializedName("car_type_gap")
    private String car_type_gap;

    public String getCar_type_gap() {
        return car_type_gap;
    }

    public void setCar_type_gap(String car_type_gap) {
        this.car_type_gap = car_type_gap;
    }

    public String getExtend_field1() {
        return extend_field1;
    }

    public void setExtend_field1(String extend_field1) {
        this.extend_field1 = extend_field1;
    }

    public String getCar_type_value() {
        return car_type_value;
    }

    public void setCar_type_value(String car_type_value) {
        this.car_type_value = car_type_value;
    }

    public int getPc_cartype_id() {
        return pc_cartype_id;
    }

    public void setPc_cartype_id(int pc_cartype_id) {
        this.pc_cartype_id = pc_cartype_id;
    }

    public int getPc_brand_id() {
        return pc_brand_id;
    }

    public void setPc_brand_id(int pc_brand_id) {
        this.pc_brand_id = pc_brand_id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    @Expose(serialize = false)
    @SerializedName("extend_field1")
    private String extend_field1;
    @Expose(serialize = false)
    @SerializedName("car_type_value")
    private String car_type_value;
    @Expose(serialize = false)
    @SerializedName("pc_cartype_id")
    private int pc_cartype_id;

    @Expose(serialize = false)
    @SerializedName("pc_brand_id")
    private int pc_brand_id;
    @Expose(serialize = false)
    @SerializedName("pid")
    private int pid;
    @Expose(serialize = false)
    @SerializedName("car_type_name")
    private String car_type_name;
    @Expose(serialize = false)
    @SerializedName("brand_name")
    private String brand_name;
    /**
     * No range is enforced on fit_car. A missing key leaves it at 0, the same as an explicit 0 in
     * the JSON, so the two cases cannot be told apart.
     */
    @Expose(serialize = false)
    @SerializedName("fit_car")
    private int fit_car;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getFit_car() {
        return fit_car;
    }

    public void setFit_car(int fit_car) {
        this.fit_car = fit_car;
    }
}
