/*
 * Plain holder for a contact's name and its list of phone numbers.
 */
package com.drarevik.querylocation.entity

class Contact {
    var name = ""  // 用户姓名
    val phones = ArrayList<String>()  // 联系人手机号
}
