/*
 * Declares insert, update, a LiveData observation by id and a name lookup for member companies.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.ixretec.ixretec.api.model.MemberCompanyEntity;

public interface MemberCompanyDao {
    void insert(MemberCompanyEntity member);

    LiveData<MemberCompanyEntity> observeById(String id);

    void update(MemberCompanyEntity member);

    String findNameById(String id);

}
