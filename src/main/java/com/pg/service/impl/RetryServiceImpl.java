/*
 * Builds and runs Failsafe retry policies from retry settings stored per cloud, and passes ODB
 * lookup reads and writes through to the same DAO. getRetryPolicyTable resolves the settings for
 * an operation, valueOf turns them into a RetryPolicy, and executeWithRetry runs a supplier under
 * that policy, so callers use them in that order. The type parameter T is the result type of the
 * retried call.
 */
package com.pg.service.impl;

import com.parablu.pcbd.dao.RetryPolicyDao;
import com.parablu.pcbd.domain.OdbIdLookup;
import com.parablu.pcbd.domain.RetryPolicyTable;
import com.pg.helper.constant.PCHelperConstant;
import com.pg.service.RetryService;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.List;

import net.jodah.failsafe.Failsafe;
import net.jodah.failsafe.Policy;
import net.jodah.failsafe.RetryPolicy;
import net.jodah.failsafe.function.CheckedSupplier;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class RetryServiceImpl<T> implements RetryService<T> {

  /**
   * Field-injected; the setter below lets the DAO be supplied when the object is built outside the
   * container.
   */
  @Autowired
  private RetryPolicyDao retryPolicyDao;
  
  

  public RetryPolicyDao getRetryPolicyDao() {
    return retryPolicyDao;
  }

  public void setRetryPolicyDao(RetryPolicyDao retryPolicyDao) {
    this.retryPolicyDao = retryPolicyDao;
  }

  /**
   * valueOf matches backoff names through literal case labels, so renaming a constant here does
   * not change that matching.
   */
  enum BACKOFF_TYPES {
    NONE, FIXED, RANDOM, EXPONENTIAL
  };

  

  @Override
  public RetryPolicyTable getRetryPolicyTable(int cloudId, String policyName) {
    // Lookup order is the named policy, then the cloud's GRAPHCALLS policy, then built-in
    // defaults; for example, a missing policy with no GRAPHCALLS row yields FIXED backoff, a 5 s
    // delay, a 300 s maximum duration and 5 retries.
    RetryPolicyTable retryPolicyTable = retryPolicyDao.getRetryPolicy(cloudId, policyName);
    
    if (retryPolicyTable==null) {
      retryPolicyTable = retryPolicyDao.getRetryPolicy(cloudId, PCHelperConstant.RETRY_POLICY_OPERATION.GRAPHCALLS.name());
      if (retryPolicyTable!=null) {
        // A stored GRAPHCALLS row is returned as is, so the zero-value defaults below are not
        // applied to it.
        return retryPolicyTable;
      }
      retryPolicyTable = new RetryPolicyTable();
      
      // Each default applies only when the field is zero or empty, so any value the
      // RetryPolicyTable constructor sets is kept.
      if (retryPolicyTable.getDelayInSecs()==0) {
        retryPolicyTable.setDelayInSecs(5);
      }
      
      if(StringUtils.isEmpty(retryPolicyTable.getBackoffType())){
        retryPolicyTable.setBackoffType(BACKOFF_TYPES.FIXED.toString());
        
      }
     
      if (retryPolicyTable.getMaxDurationInSecs()==0) {
        retryPolicyTable.setMaxDurationInSecs(300);
      }
      
      if (retryPolicyTable.getMaxRetries()==0) {
        retryPolicyTable.setMaxRetries(5);
      }        
    }
    
    return retryPolicyTable;

  }

  @Override
  public void saveRetryPolicy(int cloudId, RetryPolicyTable retryPolicy) {
    retryPolicyDao.saveRetryPolicy(cloudId, retryPolicy);
  }
  

  @Override
  public RetryPolicy<T> valueOf( RetryPolicyTable policy) {
    RetryPolicy<T> failSafePolicy = new RetryPolicy<>();

    // Switching on a null String throws NullPointerException, so the backoff type must be set;
    // unknown names fall to the default branch and behave like FIXED.
    switch (policy.getBackoffType()) {
      
      case "NONE":
        break;

      case "FIXED":

        failSafePolicy.withDelay(Duration.ofSeconds(policy.getDelayInSecs()));
        break;


      case "RANDOM":
        failSafePolicy.withDelay(policy.getRandomMinValInSecs(), policy.getRandomMaxValInSecs(), ChronoUnit.SECONDS);
        break;

      case "EXPONENTIAL":
        // With delay 2, max 60 and factor 2, the waits are 2, 4, 8, 16 and 32 s, then 60 s for
        // every later retry.
        failSafePolicy.withBackoff(policy.getDelayInSecs(), policy.getExponentialMaxSleepInSecs(), ChronoUnit.SECONDS, policy.getExponentialFactor());
        break;

      default:
        failSafePolicy.withDelay(Duration.ofSeconds(policy.getDelayInSecs()));
        break;
    }

    // Zero means no limit is set here, which leaves Failsafe's own default for that setting in
    // place.
    if (policy.getMaxDurationInSecs() != 0) {
      failSafePolicy.withMaxDuration(Duration.ofSeconds(policy.getMaxDurationInSecs()));
    }
    
    if (policy.getMaxRetries() != 0) {
      failSafePolicy.withMaxRetries(policy.getMaxRetries());
    }
    
    // jitter is not combined with random delays
    if(policy.getJitterInSecs() != 0 && !BACKOFF_TYPES.RANDOM.toString().equals(policy.getBackoffType())){
      failSafePolicy.withJitter(Duration.ofSeconds(policy.getJitterInSecs()));
    }
    
    // Any thrown Exception counts as a failure to retry; Errors do not match this type.
    failSafePolicy.handle(Exception.class);
    

    return failSafePolicy;

  }

  @Override
  public T executeWithRetry(CheckedSupplier<T> supplier, RetryPolicy<T> retryPolicy) {
    // When the retries or the duration run out, Failsafe rethrows the last failure, wrapping
    // checked exceptions in FailsafeException.
    return Failsafe.with(retryPolicy).get(supplier);
  }

  @Override
  public List<OdbIdLookup> getOdbIdsForLookup(int cloudId, String userName) {

    // Plain delegation to the DAO, scoped by cloud id like every DAO call here.
    return retryPolicyDao.getOdbIdsForLookup(cloudId, userName);
  }

  @Override
  public void saveOdbIdsForLookup(int cloudId, OdbIdLookup odbIdLookup) {
    retryPolicyDao.saveOdbIdLookup(cloudId, odbIdLookup);
    
  }

  @Override
  public String getuserNameFromOdbFolderName(int cloudId, String fodlerName) {

    // Resolves the user name for a folder name within one cloud through the DAO.
    return retryPolicyDao.getuserNameForOdbFoldernName(cloudId,fodlerName);
  }

  

}
