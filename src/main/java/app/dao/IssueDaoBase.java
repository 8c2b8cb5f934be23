/*
 * Extends BaseDao for Issue with one abstract query returning issues as LiveData.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.ixretec.ixretec.api.model.Issue;

import java.util.List;

/**
 * Base DAO for issues.
 */
public abstract class IssueDaoBase extends BaseDao<Issue> {
    public abstract LiveData<List<Issue>> getIssues();
}
